// Stand-in for Google Play services' Status: a status code, GamesStatusCodes.STATUS_OK on success.
package com.google.android.gms.common.api;

public class Status
{
    private final int statusCode;

    public Status(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public boolean isSuccess()
    {
        // Negative codes fail here, unlike the library.
        return statusCode == 0;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
