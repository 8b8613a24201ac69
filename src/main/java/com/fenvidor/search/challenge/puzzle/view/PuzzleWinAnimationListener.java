/*
 * Once the inherited end handling has run, sets Game's pendingScore to points minus bonus and
 * remainingScore to points before showScore. ScoreSaveTask steps between these two values, so 120
 * points with a 30 bonus counts from 90 up to 120.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.view.animation.Animation;

import com.fenvidor.search.challenge.puzzle.util.Settings;

public class PuzzleWinAnimationListener extends LoseAnimationListener
{
    public PuzzleWinAnimationListener(Game game)
    {
        super(game);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        super.onAnimationEnd(animation);
        game.pendingScore = Settings.getPoints() - Settings.getBonus();
        game.remainingScore = Settings.getPoints();
        game.showScore();
    }
}
