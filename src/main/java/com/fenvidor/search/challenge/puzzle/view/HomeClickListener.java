/*
 * Opens a share dialog for the app link string and registers the pending call with the game's
 * uiHelper.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;

import com.facebook.widget.FacebookDialog;
import com.fenvidor.search.challenge.puzzle.R;

public class HomeClickListener implements View.OnClickListener
{
    private Game game;

    public HomeClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        game.uiHelper.trackPendingDialogCall(new FacebookDialog(game, game.getString(R.string.linkurl)).present());
    }
}
