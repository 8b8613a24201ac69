/*
 * Ticks once a second on game.timerHandler and keeps game.elapsedMillis up to date, counting only
 * time since the latest start or resume on top of the time banked before it. It ends the round by
 * timeout once the whole seconds passed exceed the word count times the time per word.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.os.SystemClock;

import com.fenvidor.search.challenge.puzzle.util.Settings;

public class TimerRunnable implements Runnable
{
    private Game game;
    /**
     * The start mark seen on the last tick. It starts at -1, so the first tick always banks the
     * elapsed time.
     */
    private long playingSince = -1;

    public TimerRunnable(Game game)
    {
        this.game = game;
    }

    public void run()
    {
        if (game.leaving || game.startTime < 1)
        {
            return;
        }

        long since = game.resumeTime > 0 ? game.resumeTime : game.startTime;

        // A new start mark, such as one set by a resume, banks the time counted so far, so time
        // before a pause is kept and the paused span is not counted.
        if (since != playingSince)
        {
            game.savedElapsed = game.elapsedMillis;
            playingSince = since;
        }

        game.elapsedMillis = game.savedElapsed + SystemClock.uptimeMillis() - since;
        // Removing this runnable before reposting it leaves at most one tick queued.
        game.timerHandler.removeCallbacks(this);

        // With 8 words at 15 s each, the limit is 120 s; integer division makes this true from
        // 121000 ms.
        if (game.wordList.hasWordsLeft() && game.elapsedMillis / 1000 > game.wordList.getCount() * Settings.getTimePerWord())
        {
            Settings.setEndState(Settings.getAttempt());
            game.disableButtons();
            game.finishGame();
            return;
        }

        game.timerHandler.postDelayed(this, 1000);
    }
}
