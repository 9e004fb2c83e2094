// Stand-in for Google Play services' Plus API: only the names the client is built with.
package com.google.android.gms.plus;

public final class Plus
{
    /**
     * This is a bare Object here, not an Api.
     */
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
