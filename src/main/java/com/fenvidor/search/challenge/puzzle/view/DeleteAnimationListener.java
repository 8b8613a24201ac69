/*
 * Runs the inherited end handling, then hides the given view.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.View;
import android.view.animation.Animation;

public class DeleteAnimationListener extends ShakeAnimationListener
{
    private View view;

    public DeleteAnimationListener(Game game, View view)
    {
        super(game);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the view's space in the layout, so the other cells do not shift.
        view.setVisibility(View.INVISIBLE);
    }
}
