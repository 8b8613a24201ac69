/*
 * Persists progress, scores and options as SharedPreferences values written with synchronous
 * commits. Each getter supplies its own default. nextLevel uses the end state of the last game to
 * advance the level or count attempts. Settings.prefs must be assigned first, which Home does.
 */
package com.fenvidor.search.challenge.puzzle.util;

import android.content.SharedPreferences;

import com.fenvidor.search.challenge.puzzle.model.Constants;

public class Settings
{
    public static SharedPreferences prefs;

    private static int get(String key, int value)
    {
        return prefs.getInt(key, value);
    }

    private static void put(String key, int value)
    {
        prefs.edit().putInt(key, value).commit();
    }

    public static int getLevel()
    {
        return get("level", 1);
    }

    public static int getUserLevel()
    {
        return getLevel();
    }

    public static int getAttempt()
    {
        return get("attempt", 1);
    }

    public static int getPlayCount()
    {
        return get("playCount", 0);
    }

    public static int getPoints()
    {
        return get("points", 0);
    }

    public static void addPoints(int points)
    {
        put("points", getPoints() + points);
    }

    public static int getBonus()
    {
        return get("bonus", 0);
    }

    /**
     * Adds to the same "bonus" key that getBonus reads and registerPlay resets.
     */
    public static void addScore(int score)
    {
        put("bonus", getBonus() + score);
    }

    public static int getEndState()
    {
        return get("endState", 0);
    }

    public static void setEndState(int endState)
    {
        put("endState", endState);
    }

    public static int getCurrentStep()
    {
        return get("currentStep", 0);
    }

    public static void setCurrentStep(int step)
    {
        put("currentStep", step);
    }

    public static int getTutorialState()
    {
        return get("tutorialState", -1);
    }

    public static void setTutorialState(int state)
    {
        put("tutorialState", state);
    }

    public static int getTimePerWord()
    {
        // Defaults to 20 seconds per word; TimeCheck uses it as the time budget.
        return get("timePerWord", 20);
    }

    public static boolean isUnlimited()
    {
        return prefs.getBoolean("unlimited", false);
    }

    public static boolean adsEnabled()
    {
        return prefs.getBoolean("adsEnabled", true);
    }

    public static boolean isSoundEnabled()
    {
        return prefs.getBoolean("sound", true);
    }

    public static boolean isEffectsEnabled()
    {
        // Has no key of its own and follows the sound setting.
        return isSoundEnabled();
    }

    public static void setSoundEnabled(boolean enabled)
    {
        prefs.edit().putBoolean("sound", enabled).commit();
    }

    public static boolean shouldAskRate()
    {
        // Asks only after at least five plays and until the player answers once.
        return getPlayCount() >= 5 && !prefs.getBoolean("rateAnswered", false);
    }

    public static void setRateAnswered()
    {
        prefs.edit().putBoolean("rateAnswered", true).commit();
    }

    /**
     * Reads the key written by setLastDifficulty, not the current level's difficulty.
     */
    public static int getDifficulty()
    {
        return get("lastDifficulty", 1);
    }

    public static int getLastTime()
    {
        return get("lastSeconds", 0);
    }

    public static int getLastWordCount()
    {
        return get("lastWordNumber", 0);
    }

    public static void setLastSize(int size)
    {
        put("lastSize", size);
    }

    public static void setLastDifficulty(int difficulty)
    {
        put("lastDifficulty", difficulty);
    }

    public static void setLastWordNumber(int words)
    {
        put("lastWordNumber", words);
    }

    public static void setLastSeconds(int seconds)
    {
        put("lastSeconds", seconds);
    }

    public static void setLastAutoSolve(boolean autoSolve)
    {
        prefs.edit().putBoolean("lastAutoSolve", autoSolve).commit();
    }

    public static void setLastHelpsUsed(int helps)
    {
        put("lastHelpsUsed", helps);
    }

    /**
     * Starts a game by counting it and zeroing the bonus and end state, so nextLevel sees 0 unless
     * the end state is set again during play.
     */
    public static void registerPlay()
    {
        put("playCount", getPlayCount() + 1);
        put("bonus", 0);
        put("endState", 0);
    }

    public static void initTutorial()
    {
        // Only the very first play turns the tutorial on.
        if (getPlayCount() == 0)
        {
            setTutorialState(1);
        }
    }

    /**
     * End state 0 moves up a level and resets attempts; otherwise the attempt count rises, unless
     * unlimited is on. Going from attempt 3 to 4 exceeds MAX_ATTEMPTS, resets attempts to 1 and
     * returns -1.
     */
    public static int nextLevel()
    {
        if (getEndState() == 0)
        {
            put("level", getLevel() + 1);
            put("attempt", 1);
            return getLevel();
        }

        if (!isUnlimited())
        {
            put("attempt", getAttempt() + 1);
        }

        if (getAttempt() > Constants.MAX_ATTEMPTS)
        {
            put("attempt", 1);
            return -1;
        }

        return getLevel();
    }
}
