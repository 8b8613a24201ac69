// Stand-in for the Google +1 button: a plain button whose click hands its listener a view intent for the url it was given.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

public class PlusOneButton extends Button
{
    public static final int SIZE_STANDARD = 1;
    public static final int ANNOTATION_NONE = 0;

    public interface OnPlusOneClickListener
    {
        void onPlusOneClick(Intent intent);
    }

    private OnPlusOneClickListener listener;
    private String url;

    public PlusOneButton(Context context)
    {
        super(context);
        setText("+1");
        // Click sends a plain view intent for url, not the real +1 intent.
        setOnClickListener(view -> listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public void setSize(int size)
    {
    }

    public void setAnnotation(int annotation)
    {
    }

    /**
     * activityRequestCode is ignored here.
     */
    public void initialize(String url, int activityRequestCode)
    {
        this.url = url;
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener)
    {
        this.listener = listener;
    }
}
