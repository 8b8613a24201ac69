// Stand-in for the Google Mobile Ads listener: the app's listener overrides what it needs.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }
}
