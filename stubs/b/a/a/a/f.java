// Stand-in for the crash reporter's start, under the name the app's code uses; it reports nothing anywhere.
package b.a.a.a;

import android.content.Context;

import com.a.a.h;

public class f
{
    private static boolean started = false;

    public static boolean i()
    {
        return started;
    }

    public static void a(Context context, h... kits)
    {
        started = true;
    }
}
