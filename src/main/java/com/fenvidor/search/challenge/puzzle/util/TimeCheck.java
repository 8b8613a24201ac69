/*
 * Decides whether the last game beat its time budget.
 */
package com.fenvidor.search.challenge.puzzle.util;

public class TimeCheck
{
    public static boolean isGoodTime()
    {
        double hintRatio = Settings.getDifficulty() == 2 ? 1.25 : Settings.getDifficulty() == 3 ? 1.5 : 1;
        // Difficulty 2 with 4 words at 20 s per word allows 0.95 × 1.25 × 4 × 20 = 95 seconds, and
        // difficulty 1 allows 76.
        return Settings.getLastTime() <= 0.95 * hintRatio * Settings.getLastWordCount() * Settings.getTimePerWord();
    }
}
