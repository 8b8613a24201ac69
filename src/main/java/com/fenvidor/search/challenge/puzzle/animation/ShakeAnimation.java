/*
 * Shakes a cell sideways by a sixth of its width over 600 ms.
 */
package com.fenvidor.search.challenge.puzzle.animation;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ShakeAnimation extends TranslateAnimation
{
    public ShakeAnimation(View view, View cell)
    {
        super(0, cell.getWidth() / 6f, 0, 0);
        setDuration(600);
        // The cycle interpolator swings the offset back and forth three times, so a 60 px cell
        // moves up to 10 px either way.
        setInterpolator(new CycleInterpolator(3));
    }
}
