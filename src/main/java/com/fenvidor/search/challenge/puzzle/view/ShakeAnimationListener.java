/*
 * Sets Game's inputLocked flag when a shake animation starts and clears it when it ends; GameTest
 * shows that drags find no word while the flag is set.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.animation.Animation;

public class ShakeAnimationListener implements Animation.AnimationListener
{
    Game game;

    public ShakeAnimationListener(Game game)
    {
        this.game = game;
    }

    public void onAnimationStart(Animation animation)
    {
        game.inputLocked = true;
    }

    public void onAnimationEnd(Animation animation)
    {
        game.inputLocked = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
