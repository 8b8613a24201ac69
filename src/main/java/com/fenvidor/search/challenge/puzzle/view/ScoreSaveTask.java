/*
 * Runs a blocking loop that moves game.pendingScore one step at a time toward game.remainingScore.
 * Each value is posted to the UI thread for the end-score text, with a 10 ms sleep between steps.
 */
package com.fenvidor.search.challenge.puzzle.view;

import android.widget.TextView;

import com.fenvidor.search.challenge.puzzle.R;

public class ScoreSaveTask implements Runnable
{
    private Game game;

    public ScoreSaveTask(Game game)
    {
        this.game = game;
    }

    public void run()
    {
        // Counting from 90 to 120 takes 30 steps, so at least 300 ms.
        while (game.pendingScore != game.remainingScore)
        {
            game.pendingScore += game.pendingScore < game.remainingScore ? 1 : -1;
            // Copied into a final local so that each posted update shows its own step's value, not
            // a later one.
            final String score = String.valueOf(game.pendingScore);
            game.runOnUiThread(() ->
            {
                // Skips the text update once Game is finishing.
                if (!game.isFinishing())
                {
                    ((TextView) game.findViewById(R.id.endscorefinaltextview)).setText(score);
                }
            });

            try
            {
                Thread.sleep(10);
            }

            catch (InterruptedException ex)
            {
                // An interrupt stops the count at its current value.
                return;
            }
        }
    }
}
