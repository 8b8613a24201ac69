// Stand-in for the Google Mobile Ads interstitial: with no ad server, loadAd reports loaded at once and show reports closed, once per load.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd
{
    private AdListener listener;
    private boolean loaded = false;

    public PublisherInterstitialAd(Context context)
    {
    }

    /**
     * The id is ignored here; Google's interstitial keeps it and needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request)
    {
        loaded = true;

        if (listener != null)
        {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (loaded)
        {
            loaded = false;

            if (listener != null)
            {
                listener.onAdClosed();
            }
        }
    }
}
