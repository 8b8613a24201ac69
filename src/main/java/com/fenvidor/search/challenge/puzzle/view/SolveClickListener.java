/*
 * On click, opens OkCancelDialog with source Buy; Game is reopened with that source only if the
 * dialog's OK is pressed.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.content.Intent;
import android.view.View;

public class SolveClickListener implements View.OnClickListener
{
    private Game game;

    public SolveClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        game.startActivity(new Intent(game, OkCancelDialog.class).putExtra("source", "Buy"));
    }
}
