// Stand-in for Google Play services' Drive API: only the names the client is built with.
package com.google.android.gms.drive;

public final class Drive
{
    public static final Object API = new Object();
    public static final String SCOPE_APPFOLDER = "drive.appfolder";
}
