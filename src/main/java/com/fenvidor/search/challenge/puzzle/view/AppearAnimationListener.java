/*
 * Adds nothing to ShakeAnimationListener beyond passing the Game on.
 */
package com.fenvidor.search.challenge.puzzle.view;

public class AppearAnimationListener extends ShakeAnimationListener
{
    public AppearAnimationListener(Game game)
    {
        super(game);
    }
}
