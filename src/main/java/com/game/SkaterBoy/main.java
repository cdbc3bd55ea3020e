/*
 * Android entry activity. It builds the renderer, starts the engine, audio and font cache, then
 * passes the engine's layout to FyEvreNix. Pause and resume call FyEvreNix before the superclass,
 * while start and stop call it after. Key events reach the superclass only when the renderer is
 * null or handles them, and touch goes straight to the renderer.
 */
package com.game.SkaterBoy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

public class main extends CCAndroidApplication
{
    public CCGameRenderer renderer;
    
    public main()
    {
        
    }
    
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The renderer is created before initialize because initialize takes it as an argument.
        renderer = new CCGameRenderer();
        this.initialize(this, renderer, 534, 320, 1, 1024, 2048);
        Gbd.audio.init(1, 8, 45);
        Gbd.fontCache.init(2000, 4, 50);
        // Runs last, using the layout from Gbd.app cast to CCAndroidApplication.
        FyEvreNix.init(this, ((CCAndroidApplication) Gbd.app).getLayout());
    }
    
    public void onDestroy()
    {
        super.onDestroy();
        FyEvreNix.onDestroy();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // If the renderer declines the key, the event stops here and the superclass never sees it.
        if((this.renderer != null) && (!this.renderer.onKeyDown(keyCode, event)))
        {
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if((this.renderer != null) && (!this.renderer.onKeyUp(keyCode, event)))
        {
            return false;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    public void onPause()
    {
        FyEvreNix.onPause();
        super.onPause();
    }
    
    public void onResume()
    {
        FyEvreNix.onResume();
        super.onResume();
    }
    
    public void onStart()
    {
        super.onStart();
        FyEvreNix.onStart();
    }
    
    public void onStop()
    {
        super.onStop();
        FyEvreNix.onStop();
    }
    
    
    public boolean onTouchEvent(MotionEvent event)
    {
        // There is no null check here. The renderer is set in onCreate.
        return this.renderer.onTouchEvent(event);
    }
    
    
}
