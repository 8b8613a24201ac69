// Stand-in for Google Play games services: with no sign-in here, achievements and leaderboards do nothing.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games
{
    public static class Achievements
    {
        /**
         * Empty here; the real unlock reaches the games service.
         */
        public static void unlock(GoogleApiClient client, String id)
        {
        }
    }

    public static class Leaderboards
    {
        public static void submitScore(GoogleApiClient client, String id, long score)
        {
        }
    }
}
