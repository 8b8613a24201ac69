// Stand-in for Facebook's app events logger: there is no Facebook service here, so it records nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger
{
    public static void activateApp(Context context)
    {
    }

    public static void deactivateApp(Context context)
    {
    }
}
