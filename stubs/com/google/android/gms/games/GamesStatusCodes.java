// Stand-in for Google Play Games services' status codes.
package com.google.android.gms.games;

public final class GamesStatusCodes
{
    public static final int STATUS_OK = 0;
    /**
     * The library gives its snapshot codes values in the 4000s, not 1 to 3.
     */
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 1;
    public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE = 2;
    public static final int STATUS_SNAPSHOT_CONFLICT = 3;
}
