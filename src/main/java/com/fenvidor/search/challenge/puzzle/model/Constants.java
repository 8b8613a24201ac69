/*
 * Shared game constants plus a mutable screen width set at run time.
 */
package com.fenvidor.search.challenge.puzzle.model;

public class Constants
{
    public static int screenWidth = 0;
    /**
     * ARGB hex strings, presumably rotated through for found-word strokes via SavedState's colour
     * index.
     */
    public static final String[] COLORS = { "#A0E53935", "#A01E88E5", "#A043A047", "#A0FB8C00", "#A08E24AA", "#A000ACC1" };
    public static final String HINT_COLOR = "#A0757575";
    public static final int MAX_ATTEMPTS = 3;
    public static final int AD_INTERVAL = 3;
    public static final int BONUS_MODE = 1;
    public static final int TIMEOUT_MIN = 1;
    /**
     * Derived from MAX_ATTEMPTS, so with 3 attempts it is 2.
     */
    public static final int TIMEOUT_MAX = MAX_ATTEMPTS - 1;
    public static final int HINT_COST = 20;
    public static final int WORD_SCORE = 10;
}
