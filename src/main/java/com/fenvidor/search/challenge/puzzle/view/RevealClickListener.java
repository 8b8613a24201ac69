/*
 * On click, hands over to Game.revealHint; the listener keeps no state of its own.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;

public class RevealClickListener implements View.OnClickListener
{
    private Game game;

    public RevealClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        game.revealHint();
    }
}
