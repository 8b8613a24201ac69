/*
 * Shrinks a cell from full size to nothing about its own centre over 400 ms.
 */
package com.fenvidor.search.challenge.puzzle.animation;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class DeleteAnimation extends ScaleAnimation
{
    public DeleteAnimation(View view, View cell)
    {
        super(1, 0, 1, 0, cell.getWidth() / 2f, cell.getHeight() / 2f);
        setDuration(400);
    }
}
