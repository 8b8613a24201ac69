/*
 * Fades a cell out over 600 ms; fill-after keeps it transparent once the animation ends.
 */
package com.fenvidor.search.challenge.puzzle.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class HideAnimation extends AlphaAnimation
{
    public HideAnimation(View view, View cell)
    {
        super(1, 0);
        setDuration(600);
        setFillAfter(true);
    }
}
