/*
 * Sets the game's adsLoaded flag once an interstitial finishes loading.
 */
package com.fenvidor.search.challenge.puzzle.view;

import com.google.android.gms.ads.AdListener;

public class InterstitialAdListener extends AdListener
{
    private Game game;

    public InterstitialAdListener(Game game)
    {
        this.game = game;
    }

    @Override
    public void onAdLoaded()
    {
        game.adsLoaded = true;
    }
}
