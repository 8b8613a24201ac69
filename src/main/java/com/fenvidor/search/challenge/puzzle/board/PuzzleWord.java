/*
 * Serializable placement of one hidden word: its text, direction code, start and end cells, found
 * state, stroke colour and the list line it is shown on. The constructor sets both ends to the
 * start cell. The text keeps the default "NO_DATA_FOUND" until a placement succeeds.
 */
package com.fenvidor.search.challenge.puzzle.board;

import java.io.Serializable;

public class PuzzleWord implements Serializable
{
    /**
     * Package-visible so BoardBuilder sets it straight after placing the letters.
     */
    String text = "NO_DATA_FOUND";
    /**
     * Index into BoardBuilder's STEP_X and STEP_Y tables.
     */
    int direction = 0;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private boolean found = false;
    private int color = 0;
    /**
     * Which of the two word list rows shows this word; only 1 and 2 are valid there.
     */
    private int line = 1;

    public PuzzleWord(int startX, int startY)
    {
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;
    }

    public String getText()
    {
        return text;
    }

    public int getDirection()
    {
        return direction;
    }

    public boolean isFound()
    {
        return found;
    }

    public void setFound(boolean found)
    {
        this.found = found;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public int getLine()
    {
        return line;
    }

    public void setLine(int line)
    {
        this.line = line;
    }

    public int getStartX()
    {
        return startX;
    }

    public void setStartX(int startX)
    {
        this.startX = startX;
    }

    public int getStartY()
    {
        return startY;
    }

    public void setStartY(int startY)
    {
        this.startY = startY;
    }

    public int getEndX()
    {
        return endX;
    }

    public void setEndX(int endX)
    {
        this.endX = endX;
    }

    public int getEndY()
    {
        return endY;
    }

    public void setEndY(int endY)
    {
        this.endY = endY;
    }

    /**
     * Swaps the ends so the start comes first in reading order, top row first and then left to
     * right; (3,2) to (1,2) becomes (1,2) to (3,2).
     */
    public void normalize()
    {
        if (startY > endY || (startY == endY && startX > endX))
        {
            int x = startX;
            int y = startY;
            startX = endX;
            startY = endY;
            endX = x;
            endY = y;
        }
    }

    /**
     * Order-sensitive exact comparison, which is why Board also tries the swapped ends for
     * reversed text.
     */
    boolean isAt(int x1, int y1, int x2, int y2)
    {
        return startX == x1 && startY == y1 && endX == x2 && endY == y2;
    }
}
