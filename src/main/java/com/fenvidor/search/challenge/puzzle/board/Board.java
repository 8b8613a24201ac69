/*
 * Serializable model of a square letter grid and the words hidden in it, indexed as
 * cells[row][column]. Words are matched against a dragged start and end cell in either reading
 * direction, and matching marks them found with a colour. A word whose text is still
 * "NO_DATA_FOUND" is never offered as a hidden word.
 */
package com.fenvidor.search.challenge.puzzle.board;

import java.io.Serializable;
import java.util.List;

public class Board implements Serializable
{
    /**
     * Square grid of one-letter strings; the row index is y and the column index is x.
     */
    private String[][] cells;
    private List<PuzzleWord> words;
    /**
     * Row-major indexes (row * size + column) of the cells filled with random letters.
     */
    private List<Integer> fillerCells;

    public Board(String[][] cells, List<PuzzleWord> words, List<Integer> fillerCells)
    {
        this.cells = cells;
        this.words = words;
        this.fillerCells = fillerCells;
    }

    public String[][] getCells()
    {
        return cells;
    }

    public List<PuzzleWord> getWords()
    {
        return words;
    }

    public List<Integer> getFillerCells()
    {
        return fillerCells;
    }

    public int getColumns()
    {
        // Assumes at least one row; because the grid is square, this is also the row count.
        return cells[0].length;
    }

    public PuzzleWord nextHiddenWord()
    {
        for (PuzzleWord word : words)
        {
            // Words that could not be placed keep the text "NO_DATA_FOUND" and are skipped, so
            // null means every placed word is found.
            if (!word.isFound() && !word.getText().equals("NO_DATA_FOUND"))
            {
                return word;
            }
        }

        return null;
    }

    public boolean isWordAt(int x1, int y1, int x2, int y2, String text)
    {
        return findWord(x1, y1, x2, y2, text) != null;
    }

    /**
     * Returns null when no unfound word lies on that span, so selecting a word a second time does
     * nothing.
     */
    public String markWord(int x1, int y1, int x2, int y2, int color, String text)
    {
        PuzzleWord word = findWord(x1, y1, x2, y2, text);

        if (word == null)
        {
            return null;
        }

        word.setFound(true);
        word.setColor(color);
        return word.getText();
    }

    /**
     * Matches the text read from (x1,y1) to (x2,y2) forwards, or the reverse with the ends
     * swapped: "TAC" dragged from (2,0) to (0,0) finds "CAT" stored from (0,0) to (2,0).
     */
    private PuzzleWord findWord(int x1, int y1, int x2, int y2, String text)
    {
        String backwards = new StringBuilder(text).reverse().toString();

        for (PuzzleWord word : words)
        {
            if (!word.isFound() && ((word.getText().equals(text) && word.isAt(x1, y1, x2, y2)) || (word.getText().equals(backwards) && word.isAt(x2, y2, x1, y1))))
            {
                return word;
            }
        }

        return null;
    }
}
