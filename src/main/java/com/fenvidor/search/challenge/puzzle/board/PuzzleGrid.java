/*
 * Serializable pairing of a level record with its generated Board. It flattens the grid into
 * row-major letters for the adapter and reads the letters along a dragged span. The mode is
 * derived from the record's difficulty.
 */
package com.fenvidor.search.challenge.puzzle.board;

import com.fenvidor.search.challenge.puzzle.model.PuzzleRecord;

import java.io.Serializable;
import java.util.List;

public class PuzzleGrid implements Serializable
{
    /**
     * Package-visible so BoardBuilder can mark the record solved.
     */
    PuzzleRecord record;
    private Board board;

    public PuzzleGrid(PuzzleRecord record, Board board)
    {
        this.record = record;
        this.board = board;
    }

    public Board getBoard()
    {
        return board;
    }

    public int getSize()
    {
        return board.getColumns();
    }

    public List<PuzzleWord> getWords()
    {
        return board.getWords();
    }

    public int getMode()
    {
        // Difficulty 1–4 becomes mode 0–3; BoardBuilder masks words in mode 2 and hides the list
        // in mode 3.
        return record.getDifficulty() - 1;
    }

    public String[] getLetters()
    {
        int size = getSize();
        String[] letters = new String[size * size];

        for (int i = 0; i < letters.length; i++)
        {
            letters[i] = board.getCells()[i / size][i % size];
        }

        return letters;
    }

    /**
     * Returns an empty string unless the span is horizontal, vertical or exactly diagonal;
     * coordinates must lie inside the grid.
     */
    public String getWordAt(int x1, int y1, int x2, int y2)
    {
        int stepX = Integer.signum(x2 - x1);
        int stepY = Integer.signum(y2 - y1);
        int length = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        StringBuilder word = new StringBuilder();

        // For (0,0) to (2,1) the length is 2 and the y step is 1, which reaches row 2 instead of
        // 1, so the span is rejected.
        if (x1 + stepX * length != x2 || y1 + stepY * length != y2)
        {
            return "";
        }

        // Both ends are included, so a single-cell span yields one letter.
        for (int i = 0; i <= length; i++)
        {
            word.append(board.getCells()[y1 + stepY * i][x1 + stepX * i]);
        }

        return word.toString();
    }
}
