package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in and analytics service, not part of this project).
 */
public class FacebookSdk
{
    public static boolean initialized;

    public static void sdkInitialize(Context context)
    {
        initialized = true;
    }
}
