/*
 * Static holders for the interstitial ad objects and debug switches, plus a connectivity check.
 */
package com.fenvidor.search.challenge.puzzle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.SecondaryInterstitial;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Ads
{
    public static PublisherInterstitialAd publisherInterstitial = null;
    public static SecondaryInterstitial secondaryInterstitial = null;
    public static boolean debug = false;
    public static boolean debugSolve = false;
    public static String testDevice = "TEST_DEVICE_ID";

    public static boolean isNetworkAvailable(Context context)
    {
        // No active network gives null, which counts as unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
