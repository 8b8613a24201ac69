/*
 * A single test resolves the launch intent's activity class by name and builds it with
 * Robolectric's full lifecycle setup. It then drains the main looper so posted work settles and
 * renders the decor view with native graphics. Finally it walks the whole view tree. The test has
 * no assertions: it passes unless a step throws.
 */
package com.fenvidor.search.challenge.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start on Robolectric, its host here: launches the launcher activity, writes target/screens/home.png and prints its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        // Every data source reports a 60000 ms length and no prepare delay, so media players
        // created during launch get media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the window is laid out
        // before it is drawn.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view already
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Paths are relative to the working directory, and an existing folder is left as it is.
        new File("target/screens").mkdirs();

        try (FileOutputStream out = new FileOutputStream("target/screens/home.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        printTexts(root);
    }

    /**
     * Walks depth-first, printing a parent before its children. isShown holds only when the view
     * and all its ancestors are visible and attached.
     */
    private static void printTexts(View view)
    {
        if (view instanceof TextView && view.isShown())
        {
            System.out.println(((TextView) view).getText());
        }

        // The instanceof check in the loop condition makes the loop run zero times for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
