/*
 * Adapts the engine's renderer callbacks to one shared CCMain game, passing on creation, frame
 * drawing, key, touch and pause or resume events. It also exposes static hooks for more games,
 * rating and interstitial ads.
 */
package com.game.SkaterBoy;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCDebug;

import javax.microedition.khronos.opengles.GL10;

import unnamed.Achievements;

public class CCGameRenderer implements CCUserRenderer
{
    /**
     * Static, so each new renderer replaces the game that every static caller sees.
     */
    public static CCMain game;
    
    public CCGameRenderer()
    {
        game = new CCMain();
        // Seeds with the current nanosecond clock, so each launch gets a different random
        // sequence.
        MathUtils.random.setSeed(System.nanoTime());
    }
    
    public static void moreGames()
    {
        Achievements.moreGames();
    }
    
    public static void rate()
    {
        Achievements.rate();
    }
    
    public static void setInterstitialVisible(boolean visible)
    {
    }
    
    public static void showInterstitialAdInGame()
    {
        FyEvreNix.showInterstitialAd();
    }
    
    public void onCreate()
    {
        game.init();
        // Debug output is turned off after the game has initialised.
        CCDebug.SetDebugEn(false);
    }
    
    public void onDestory()
    {
        return;
    }
    
    public void onDrawFrame()
    {
        try
        {
            // Any exception thrown in a frame is printed and dropped, so the next frame still
            // draws.
            game.onDrawFrame();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return game.onKeyDown(keyCode, event);
    }
    
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        // Repeated key events are always reported as unhandled.
        return false;
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return game.onKeyUp(keyCode, event);
    }
    
    public void onPause()
    {
        game.onPause();
    }
    
    public void onResume()
    {
        game.onResume();
    }
    
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        return;
    }
    
    public boolean onTouchEvent(MotionEvent event)
    {
        return game.onTouchEvent(event);
    }
}
