// Stand-in for Google Play services' ConnectionResult: a failed connection, resolved through the
// service's sign-in screen, which is not rebuilt here (GoogleApiClient.chooseAccount plays it).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult
{
    public static final int SIGN_IN_REQUIRED = 4;
    private final int errorCode;

    public ConnectionResult(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public boolean hasResolution()
    {
        return errorCode == SIGN_IN_REQUIRED;
    }

    /** Starts the service's sign-in screen; its result comes back to the activity. */
    public void startResolutionForResult(Activity activity, int requestCode)
    {
        // Starts a plain action intent with startActivityForResult, where the library sends its
        // resolution PendingIntent instead.
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
    }

    @Override
    public String toString()
    {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
