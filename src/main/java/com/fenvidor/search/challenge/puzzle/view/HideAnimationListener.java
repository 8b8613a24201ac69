/*
 * Adds nothing to ShakeAnimationListener beyond passing the Game on.
 */
package com.fenvidor.search.challenge.puzzle.view;

public class HideAnimationListener extends ShakeAnimationListener
{
    public HideAnimationListener(Game game)
    {
        super(game);
    }
}
