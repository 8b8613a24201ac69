/*
 * Grows a cell from zero to full size about its own centre over 300 ms, with each delay step
 * waiting another 150 ms.
 */
package com.fenvidor.search.challenge.puzzle.animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class AppearAnimation extends ScaleAnimation
{
    public AppearAnimation(View view, View cell, int delay)
    {
        super(0, 1, 0, 1, cell.getWidth() / 2f, cell.getHeight() / 2f);
        setDuration(300);
        // For example, a delay of 4 starts the scale at 600 ms.
        setStartOffset(delay * 150L);
    }
}
