// Stand-in for the games sample's base activity: it gives a Google API client that is never connected (no sign-in service here).
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity
{
    private GoogleApiClient apiClient = new GoogleApiClient.Builder(this).build();

    public GoogleApiClient getApiClient()
    {
        return apiClient;
    }

    /**
     * Nothing here ever calls these; the real helper does.
     */
    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
