/*
 * Serializable link from the game to its grid, with a words-left flag that BoardBuilder.checkWords
 * updates directly.
 */
package com.fenvidor.search.challenge.puzzle.board;

import java.io.Serializable;

public class WordList implements Serializable
{
    PuzzleGrid grid;
    boolean wordsLeft = true;
    /**
     * Transient, so it comes back as 0 after SaveManager restores a game and must be set again.
     */
    private transient int count = 0;

    public WordList(PuzzleGrid grid)
    {
        this.grid = grid;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean hasWordsLeft()
    {
        return wordsLeft;
    }
}
