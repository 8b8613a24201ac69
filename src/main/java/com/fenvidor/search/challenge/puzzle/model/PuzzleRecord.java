/*
 * Level record that derives grid size, difficulty and complexity from the stored level and carries
 * per-game results. Settings.prefs must be set before construction. Size, difficulty and
 * complexity are fixed at creation and saved with the game.
 */
package com.fenvidor.search.challenge.puzzle.model;

import android.content.Context;

import com.fenvidor.search.challenge.puzzle.util.Settings;

import java.io.Serializable;

public class PuzzleRecord implements Serializable
{
    private int id;
    private int size;
    private int difficulty;
    private int complexity;
    private boolean solved = false;
    private boolean autoSolved = false;
    private int secondsToSolve = 0;
    private int wordNumber = 0;
    private int helpsUsed = 0;

    public PuzzleRecord(Context context)
    {
        int level = Settings.getLevel();
        id = level;
        // Grows by one every five levels from 6 and stops at 12: level 11 gives 8, and level 31 or
        // later gives 12.
        size = Math.min(6 + (level - 1) / 5, 12);
        // Also rises every five levels, capped at 4, so the mode derived from it stays within 0–3.
        difficulty = Math.min(1 + (level - 1) / 5, 4);
        // Rises every three levels, capped at 4: level 11 gives 1 + 10/3 = 4.
        complexity = Math.min(1 + (level - 1) / 3, 4);
    }

    public int getId()
    {
        return id;
    }

    public int getSize()
    {
        return size;
    }

    public int getDifficulty()
    {
        return difficulty;
    }

    public int getComplexity()
    {
        return complexity;
    }

    public boolean isSolved()
    {
        return solved;
    }

    public void setSolved(boolean solved)
    {
        this.solved = solved;
    }

    public boolean isAutoSolved()
    {
        return autoSolved;
    }

    public int getSecondsToSolve()
    {
        return secondsToSolve;
    }

    public void setSecondsToSolve(int secondsToSolve)
    {
        this.secondsToSolve = secondsToSolve;
    }

    public int getWordNumber()
    {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber)
    {
        this.wordNumber = wordNumber;
    }

    public int getHelpsUsed()
    {
        return helpsUsed;
    }

    public void setHelpsUsed(int helpsUsed)
    {
        this.helpsUsed = helpsUsed;
    }
}
