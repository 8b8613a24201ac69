/*
 * On click, reopens Game with Source set to Restart; CLEAR_TOP with SINGLE_TOP brings back a Game
 * already in the task instead of stacking a new one.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.content.Intent;
import android.view.View;

public class NextLevelClickListener implements View.OnClickListener
{
    private Game game;

    public NextLevelClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        game.startActivity(new Intent(game, Game.class).putExtra("Source", "Restart").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
