/*
 * Saves and restores a game in progress as one Base64 string in SharedPreferences under
 * "savedGame". The record, grid, word list and saved state are written as a four-element array,
 * and load must read them back in that order. Every class involved must stay Serializable, and
 * prefs must be assigned first.
 */
package com.fenvidor.search.challenge.puzzle.util;

import android.content.SharedPreferences;
import android.util.Base64;

import com.a.a.h;
import com.fenvidor.search.challenge.puzzle.board.PuzzleGrid;
import com.fenvidor.search.challenge.puzzle.board.SavedState;
import com.fenvidor.search.challenge.puzzle.board.WordList;
import com.fenvidor.search.challenge.puzzle.model.PuzzleRecord;
import com.fenvidor.search.challenge.puzzle.view.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SaveManager
{
    public static SharedPreferences prefs;

    public static boolean hasSavedGame()
    {
        return prefs.contains("savedGame");
    }

    public static void save(Game game)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new Object[] { game.puzzleInfo, game.puzzleGrid, game.wordList, game.savedState });
            out.close();
            // NO_WRAP keeps the string on a single line, and load decodes it with the same flag.
            prefs.edit().putString("savedGame", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        }

        catch (Exception ex)
        {
            // Failures are only passed to h.a, so a failed save leaves the previous saved string
            // in place.
            h.a(ex);
        }
    }

    public static void load(Game game)
    {
        try
        {
            // A missing key decodes to no bytes, so the stream read throws and nothing is
            // assigned.
            byte[] bytes = Base64.decode(prefs.getString("savedGame", ""), Base64.NO_WRAP);
            Object[] saved = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
            // Fields are assigned one by one, so a cast failure partway through leaves the earlier
            // fields already replaced.
            game.puzzleInfo = (PuzzleRecord) saved[0];
            game.puzzleGrid = (PuzzleGrid) saved[1];
            game.wordList = (WordList) saved[2];
            game.savedState = (SavedState) saved[3];
        }

        catch (Exception ex)
        {
            h.a(ex);
        }
    }

    public static void clear()
    {
        prefs.edit().remove("savedGame").commit();
    }
}
