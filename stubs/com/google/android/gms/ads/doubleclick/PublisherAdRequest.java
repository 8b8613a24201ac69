// Stand-in for the Google Mobile Ads request; there is no ad server here to send it to.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest
{
    public static class Builder
    {
        /**
         * Ignores the device; Google's builder records it.
         */
        public Builder addTestDevice(String device)
        {
            return this;
        }

        public PublisherAdRequest build()
        {
            return new PublisherAdRequest();
        }
    }
}
