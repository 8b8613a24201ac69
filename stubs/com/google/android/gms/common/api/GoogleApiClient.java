// Stand-in for Google Play services' client: there is no sign-in service here, so it is never connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public boolean isConnected()
    {
        return false;
    }

    public static class Builder
    {
        public Builder(Context context)
        {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            return this;
        }

        public Builder addApi(String api)
        {
            return this;
        }

        public Builder addScope(String scope)
        {
            return this;
        }

        /**
         * Builds even when addApi was never called, where the Play services builder throws.
         */
        public GoogleApiClient build()
        {
            return new GoogleApiClient();
        }
    }
}
