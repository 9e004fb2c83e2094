// Stand-in for Google Play services' GoogleApiClient, which can't be had here. There is no service:
// the player's account lives in memory for the process. chooseAccount plays the service's sign-in
// screen, where the player picks an account.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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

    public static class Builder
    {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context)
        {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            client.failedListener = listener;
            return this;
        }

        /**
         * The API and scope are ignored here, while the library records them for the connection.
         */
        public Builder addApi(Object api)
        {
            return this;
        }

        public Builder addScope(String scope)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return client;
        }
    }

    // The account chosen on the sign-in screen; null until one is chosen or after a sign-out.
    private static String account;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    /** Plays the sign-in screen: the player chooses this account (null: none). */
    public static void chooseAccount(String name)
    {
        account = name;
    }

    /** The signed-in player's account; like the service, a call on a client not connected throws. */
    public static String playerOf(GoogleApiClient client)
    {
        if (client == null || !client.connected)
        {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return account;
    }

    /** Reports on the main looper: connected when an account is chosen, else sign-in required. */
    public void connect()
    {
        // No service is contacted: the result comes only from the static account, which every
        // client shares.
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (connected)
            {
                return;
            }
            if (account != null)
            {
                connected = true;
                callbacks.onConnected(null);
            }
            else
            {
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            }
        });
    }

    public void disconnect()
    {
        // Only clears the flag: no callback is made, and the account stays chosen.
        connected = false;
    }

    public boolean isConnected()
    {
        return connected;
    }
}
