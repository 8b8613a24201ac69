/*
 * Each click flips the sound setting and sets the clicked view's image to match the new value, so
 * this listener must be set on an ImageView.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;
import android.widget.ImageView;

import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.util.Settings;

public class SoundClickListener implements View.OnClickListener
{
    private Game game;

    public SoundClickListener(Game game)
    {
        this.game = game;
    }

    public void onClick(View view)
    {
        Settings.setSoundEnabled(!Settings.isSoundEnabled());
        ((ImageView) view).setImageResource(Settings.isSoundEnabled() ? R.drawable.sound_enabled : R.drawable.sound_disabled);
    }
}
