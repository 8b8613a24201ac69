/*
 * Start screen that makes sure Settings has its preferences and launches the game. On the first
 * play it also opens the tutorial dialog over the game and then closes itself.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.util.Settings;

public class Home extends Activity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Settings.prefs is static and survives while the process runs, so it is assigned only
        // once.
        if (Settings.prefs == null)
        {
            Settings.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        findViewById(R.id.playbutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        startActivity(new Intent(getApplicationContext(), Game.class));

        // Started after Game, so the tutorial dialog sits on top of it.
        if (Settings.getPlayCount() == 0)
        {
            startActivity(new Intent(getApplicationContext(), OkCancelDialog.class).putExtra("source", "Tutorial"));
        }

        // Finishing removes the start screen from the back stack.
        finish();
    }
}
