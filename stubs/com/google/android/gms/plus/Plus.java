// Stand-in for Google+ API names that the sign-in client is built with.
package com.google.android.gms.plus;

public class Plus
{
    /**
     * Real one is an Api object, not a string.
     */
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
