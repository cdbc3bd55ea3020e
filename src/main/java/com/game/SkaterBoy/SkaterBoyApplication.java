package com.game.SkaterBoy;

import android.app.Application;

import com.evreNix.FyEvreNix;

/**
 * The application: hands its context to the native, ad and analytics layers before the first
 * activity starts.
 */
public class SkaterBoyApplication extends Application
{
    public void onCreate()
    {
        super.onCreate();
        // Comes after super.onCreate(), which the platform needs to run first.
        FyEvreNix.applicationInit(this);
    }
}
