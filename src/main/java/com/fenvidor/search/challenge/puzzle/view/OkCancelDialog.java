/*
 * Shows one message chosen by the source extra, with OK and Cancel buttons, and finishes after
 * either press: Rate shows the rate message, Buy the buy message, and any other source the
 * tutorial message. OK on Rate opens the link URL in a viewer, and OK on any other source reopens
 * Game with that source. Cancel only closes the dialog. A Rate answer is recorded whichever button
 * is pressed.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.util.Settings;

public class OkCancelDialog extends Activity implements View.OnClickListener
{
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // The intent must carry a source extra, because equals is called on it below and in
        // onClick.
        source = getIntent().getStringExtra("source");
        int message = source.equals("Rate") ? R.string.rate_message : source.equals("Buy") ? R.string.buy_message : R.string.tutorial_message;
        ((TextView) findViewById(R.id.messagetextview)).setText(message);
        findViewById(R.id.okbutton).setOnClickListener(this);
        findViewById(R.id.cancelbutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (source.equals("Rate"))
        {
            Settings.setRateAnswered();
        }

        if (view.getId() == R.id.okbutton && source.equals("Rate"))
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkurl))));
        }

        else if (view.getId() == R.id.okbutton)
        {
            // The key here is the capitalised Source, as in NextLevelClickListener, not the
            // lowercase source this dialog reads.
            startActivity(new Intent(getApplicationContext(), Game.class).putExtra("Source", source).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        finish();
    }
}
