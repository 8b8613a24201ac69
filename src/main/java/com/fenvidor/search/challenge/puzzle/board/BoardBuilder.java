/*
 * Builds a new puzzle from the level record and keeps the word list text in step with it.
 * createGrid shuffles the word resource and places size/2 + complexity words by random trial.
 * Cells left empty get random letters A–Z. listText renders the placed words on two lines and
 * hides or masks them according to the grid mode. checkWords updates the WordList flag and marks
 * the record solved once no hidden word is left.
 */
package com.fenvidor.search.challenge.puzzle.board;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.fenvidor.search.challenge.puzzle.R;
import com.fenvidor.search.challenge.puzzle.model.PuzzleRecord;
import com.fenvidor.search.challenge.puzzle.view.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BoardBuilder
{
    // Steps of the direction codes: 0 right, 1 down, 2 up-right, 3 down-right, 4 left, 5 up, 6 down-left, 7 up-left
    private static final int[] STEP_X = { 1, 0, 1, 1, -1, 0, -1, -1 };
    /**
     * Paired with STEP_X by index; y grows downward because rows are the first array index.
     */
    private static final int[] STEP_Y = { 0, 1, -1, 1, 0, -1, 1, -1 };
    private Random random = new Random();

    public PuzzleGrid createGrid(Game game)
    {
        PuzzleRecord record = game.puzzleInfo;
        int size = record.getSize();
        String[][] cells = new String[size][size];
        List<String> pool = new ArrayList<String>(Arrays.asList(game.getResources().getStringArray(R.array.words)));
        List<PuzzleWord> words = new ArrayList<PuzzleWord>();
        List<Integer> fillerCells = new ArrayList<Integer>();
        // Shuffling before taking the first entries gives a different word set each game; the
        // resource must hold at least size/2 + complexity words or subList throws.
        Collections.shuffle(pool, random);

        // Level 1 (size 6, complexity 1) places 6/2 + 1 = 4 words.
        for (String text : pool.subList(0, size / 2 + record.getComplexity()))
        {
            // Complexity times two limits the direction codes: complexity 1 allows only right and
            // down, and complexity 4 allows all eight.
            words.add(placeWord(text, cells, record.getComplexity() * 2));
        }

        // Runs after every word is placed, so only cells no word claimed get a filler letter.
        for (int i = 0; i < size * size; i++)
        {
            if (cells[i / size][i % size] == null)
            {
                // Index i maps to row i / size and column i % size, the same order
                // PuzzleGrid.getLetters uses.
                cells[i / size][i % size] = String.valueOf((char) ('A' + random.nextInt(26)));
                fillerCells.add(i);
            }
        }

        return new PuzzleGrid(record, new Board(cells, words, fillerCells));
    }

    /**
     * Tries up to 200 random start cells and directions; a position fits when the end stays inside
     * the grid and every cell on the path is empty or already holds the same letter, so words may
     * cross.
     */
    private PuzzleWord placeWord(String text, String[][] cells, int directions)
    {
        int size = cells.length;

        for (int attempt = 0; attempt < 200; attempt++)
        {
            int x = random.nextInt(size);
            int y = random.nextInt(size);
            int direction = random.nextInt(directions);
            int endX = x + STEP_X[direction] * (text.length() - 1);
            int endY = y + STEP_Y[direction] * (text.length() - 1);
            // Checking the end point is enough because every step moves at most one cell in each
            // axis along a straight line.
            boolean fits = endX >= 0 && endX < size && endY >= 0 && endY < size;

            for (int i = 0; fits && i < text.length(); i++)
            {
                String cell = cells[y + STEP_Y[direction] * i][x + STEP_X[direction] * i];
                fits = cell == null || cell.equals(text.substring(i, i + 1));
            }

            if (fits)
            {
                PuzzleWord word = new PuzzleWord(x, y);
                word.setEndX(endX);
                word.setEndY(endY);
                word.text = text;
                word.direction = direction;

                for (int i = 0; i < text.length(); i++)
                {
                    cells[y + STEP_Y[direction] * i][x + STEP_X[direction] * i] = text.substring(i, i + 1);
                }

                return word;
            }
        }

        // After 200 failures the word keeps its default text "NO_DATA_FOUND", which nextHiddenWord
        // and listText skip.
        return new PuzzleWord(0, 0);
    }

    public WordList createWordList(PuzzleGrid grid)
    {
        return new WordList(grid);
    }

    public void updateFoundWords(String word, PuzzleGrid grid, TextView words, TextView found, WordList wordList)
    {
        int foundCount = 0;

        for (PuzzleWord puzzleWord : grid.getWords())
        {
            foundCount += puzzleWord.isFound() ? 1 : 0;
        }

        words.setText(listText(grid, null));
        // Shows found/total; the total is the WordList count, which is set outside this class and
        // is not serialized.
        found.setText(foundCount + "/" + wordList.getCount());
    }

    public void highlightWord(String word, PuzzleGrid grid, TextView words)
    {
        words.setText(listText(grid, word));
    }

    public void checkWords(WordList wordList)
    {
        // Writes the same-package field directly; once it turns false the puzzle record is flagged
        // solved.
        wordList.wordsLeft = wordList.grid.getBoard().nextHiddenWord() != null;

        if (!wordList.wordsLeft)
        {
            wordList.grid.record.setSolved(true);
        }
    }

    private CharSequence listText(PuzzleGrid grid, String highlight)
    {
        SpannableStringBuilder[] lines = { new SpannableStringBuilder(), new SpannableStringBuilder() };

        // Mode 3 (difficulty 4) shows no word list at all.
        if (grid.getMode() == 3)
        {
            return "";
        }

        for (PuzzleWord word : grid.getWords())
        {
            String text = word.getText();

            if (text.equals("NO_DATA_FOUND"))
            {
                continue;
            }

            // In mode 2 an unfound word shows only its first letter, so "CAT" appears as "C__".
            if (grid.getMode() == 2 && !word.isFound())
            {
                text = new WordMasker().mask(text.charAt(0), text.length(), '_');
            }

            // getLine() must be 1 or 2, because it picks one of the two rows of the list.
            SpannableStringBuilder line = lines[word.getLine() - 1];
            int start = line.length();
            line.append(text).append("  ");

            if (word.isFound())
            {
                // The span covers only the word, not the two separating spaces.
                line.setSpan(new StrikethroughSpan(), start, start + text.length(), 0);
            }

            else if (word.getText().equals(highlight))
            {
                // Highlighting compares the real text, so it also works when the word is shown
                // masked.
                line.setSpan(new ForegroundColorSpan(Color.YELLOW), start, start + text.length(), 0);
            }
        }

        return TextUtils.concat(lines[0], "\n", lines[1]);
    }
}
