/*
 * Serializable holder for the colour rotation index and the timer values of a game in progress. It
 * is saved and restored together with the grid by SaveManager. It does no computation itself.
 */
package com.fenvidor.search.challenge.puzzle.board;

import java.io.Serializable;

public class SavedState implements Serializable
{
    private int colorIndex;
    private long savedElapsed;
    private long pauseTime;
    private long resumeTime;
    private long startTime;
    private long elapsed;

    public int getColorIndex()
    {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex)
    {
        this.colorIndex = colorIndex;
    }

    public long getSavedElapsed()
    {
        return savedElapsed;
    }

    public void setSavedElapsed(long savedElapsed)
    {
        this.savedElapsed = savedElapsed;
    }

    public long getPauseTime()
    {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime)
    {
        this.pauseTime = pauseTime;
    }

    public long getResumeTime()
    {
        return resumeTime;
    }

    public void setResumeTime(long resumeTime)
    {
        this.resumeTime = resumeTime;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getElapsed()
    {
        return elapsed;
    }

    public void setElapsed(long elapsed)
    {
        this.elapsed = elapsed;
    }
}
