// Stand-in for Facebook's activity helper: it keeps the pending share dialog and gives its result to the callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper
{
    private FacebookDialog pendingCall;

    public UiLifecycleHelper(Activity activity, FacebookDialog.Callback callback)
    {
    }

    /**
     * Does nothing in this stub, whereas Facebook's helper restores the session and any pending
     * dialog call from the saved bundle.
     */
    public void onCreate(Bundle savedInstanceState)
    {
    }

    public void onResume()
    {
    }

    public void onDestroy()
    {
    }

    public void trackPendingDialogCall(FacebookDialog call)
    {
        pendingCall = call;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback)
    {
        if (pendingCall == null || requestCode != FacebookDialog.REQUEST_CODE)
        {
            return;
        }

        pendingCall = null;

        if (resultCode == Activity.RESULT_OK)
        {
            callback.onComplete(data);
        }

        else
        {
            callback.onError(new Exception("Share not completed"));
        }
    }
}
