/*
 * Reveals the end-game overlay when its animation finishes; the start and repeat callbacks do
 * nothing.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;
import android.view.animation.Animation;

import com.fenvidor.search.challenge.puzzle.R;

public class LoseAnimationListener implements Animation.AnimationListener
{
    Game game;

    public LoseAnimationListener(Game game)
    {
        this.game = game;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        game.findViewById(R.id.overlayendgame).setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
