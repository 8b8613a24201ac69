// Stand-in for the second ad network's interstitial that Ads.secondaryInterstitial holds; the code names no library for it and nothing creates one.
package ads;

public class SecondaryInterstitial
{
    public void setListener(Object listener)
    {
    }

    public boolean isReady()
    {
        return false;
    }

    public void showAd()
    {
    }
}
