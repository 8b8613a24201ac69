/*
 * Receives the outcome of a Facebook share dialog. A completed share is tracked as an analytics
 * event named with the puzzle's id, and an error is passed to h.a.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.content.Intent;

import com.a.a.h;
import com.facebook.widget.FacebookDialog;
import com.fenvidor.search.challenge.puzzle.util.Analytics;

public class ShareResultCallback implements FacebookDialog.Callback
{
    private Game game;

    public ShareResultCallback(Game game)
    {
        this.game = game;
    }

    public void onComplete(Intent data)
    {
        Analytics.trackEvent("Facebook share " + game.puzzleInfo.getId());
    }

    public void onError(Exception error)
    {
        h.a(error);
    }
}
