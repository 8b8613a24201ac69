/*
 * Writes screen and event names to the Android log under the "Analytics" tag.
 */
package com.fenvidor.search.challenge.puzzle.util;

import android.util.Log;

public class Analytics
{
    public static void trackScreen(String screen)
    {
        Log.i("Analytics", "Screen: " + screen);
    }

    public static void trackEvent(String event)
    {
        Log.i("Analytics", "Event: " + event);
    }
}
