// Stand-in for Facebook's share dialog: with no Facebook app here, it hands the link to Android's own share.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FacebookDialog
{
    public static final int REQUEST_CODE = 1;

    public enum ShareDialogFeature
    {
        SHARE_DIALOG
    }

    public interface Callback
    {
        void onComplete(Intent data);

        void onError(Exception error);
    }

    private Activity activity;
    private String link;

    public FacebookDialog(Activity activity, String link)
    {
        this.activity = activity;
        this.link = link;
    }

    /**
     * Always true here; Facebook's returns false when no installed Facebook app can show the
     * dialog.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features)
    {
        return true;
    }

    public FacebookDialog present()
    {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivityForResult(share, REQUEST_CODE);
        return this;
    }
}
