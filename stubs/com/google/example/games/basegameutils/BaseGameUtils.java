// Stand-in for the BaseGameUtils helper library, which can't be had here: the dialogs and
// sign-in helpers the app calls.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils
{
    public static Dialog makeSimpleDialog(Activity activity, String text)
    {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }

    /** Starts the resolution and returns true, or shows fallbackErrorMessage and returns false. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
            int requestCode, String fallbackErrorMessage)
    {
        if (result.hasResolution())
        {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        // The fallback text is always shown here, though BaseGameUtils first tries the Play
        // services error dialog for the result's code.
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    /** Shows errorDescription when the sign-in screen was left (RESULT_CANCELED), else errorOther. */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription,
            int errorOther)
    {
        // BaseGameUtils also has built-in messages for reconnect, sign-in, licence and
        // misconfiguration failures.
        int message = actResp == Activity.RESULT_CANCELED ? errorDescription : errorOther;
        makeSimpleDialog(activity, activity.getString(message)).show();
    }

    /** Logs each given string resource left empty; true when all are set. */
    public static boolean verifySampleSetup(Activity activity, int... resIds)
    {
        boolean ok = true;
        for (int id : resIds)
        {
            if (activity.getString(id).isEmpty())
            {
                Log.e("BaseGameUtils", "Resource left empty: " + activity.getResources().getResourceEntryName(id));
                ok = false;
            }
        }
        return ok;
    }
}
