/*
 * On click, fills the share_text string with the current level and the link URL, then offers it as
 * plain text through Android's app chooser, titled with the share string.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.content.Intent;
import android.view.View;

import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.util.Settings;

public class ShareClickListener implements View.OnClickListener
{
    private Game game;

    public ShareClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        String text = game.getString(R.string.share_text, String.valueOf(Settings.getLevel()), game.getString(R.string.linkurl));
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        game.startActivity(Intent.createChooser(share, game.getString(R.string.share)));
    }
}
