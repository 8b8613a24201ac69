// Stand-in for the crash reporter's exception log, under the name the app's code uses: it writes the exception to the Android log.
package com.a.a;

import android.util.Log;

public class h
{
    public static void a(Throwable throwable)
    {
        Log.e("h", "Logged exception", throwable);
    }
}
