/*
 * Passes the intent from a +1 button click to Game's startActivityForResult with request code 0,
 * so the result comes back to Game.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

public class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener
{
    private Game game;

    public PlusOneClickListener(Game game)
    {
        this.game = game;
    }

    public void onPlusOneClick(Intent intent)
    {
        game.startActivityForResult(intent, 0);
    }
}
