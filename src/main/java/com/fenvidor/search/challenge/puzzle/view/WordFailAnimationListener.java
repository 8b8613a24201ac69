/*
 * Adds nothing to LoseAnimationListener and inherits its end handling unchanged.
 */
package com.fenvidor.search.challenge.puzzle.view;

public class WordFailAnimationListener extends LoseAnimationListener
{
    public WordFailAnimationListener(Game game)
    {
        super(game);
    }
}
