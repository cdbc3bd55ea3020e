/*
 * Runs the logo screen: init loads a font and the logo texture, starts a half-second fade from
 * black and loads the saved record. When the fade ends, fadeInCompleted loads sprites and sounds
 * and sets bFadeIn. The next update then starts FyEvreNix, loads resources again and reads all
 * stage data, guarded by bAllLoaded. Once stateTime reaches 2 seconds and the fade-in has
 * finished, update starts a fade to black, and fadeOutCompleted switches the main object to screen
 * 1.
 */
package com.game.SkaterBoy.root;

import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.script.CCStageBinRead;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCLogo implements OnActionCompleted, CCObject
{
    public CCMain main;
    public boolean bFadeIn;
    public float stateTime;
    public boolean bSwitchMainMenu;
    public boolean bAllLoaded;
    
    public CCLogo(final CCMain main) {
        this.main = main;
        this.bFadeIn = false;
        this.stateTime = 0.0f;
        this.bSwitchMainMenu = false;
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }
    
    @Override
    public void update(final float deltaTime) {
        if (this.bFadeIn && !this.bAllLoaded) {
            FyEvreNix.start();
            this.loadResources();
            CCStageBinRead.readBinAll();
            this.bAllLoaded = true;
        }
        // stateTime counts from init, fade included. Clearing bFadeIn makes the fade-out start
        // only once, and if the fade-in has not finished at 2 seconds, the fade-out waits for it.
        if (this.stateTime < 2.0f) {
            this.stateTime += deltaTime;
        }
        else if (this.bFadeIn) {
            // Registered again so the fade-out completion also comes back to this object.
            Gbd.canvas.setCompletionListener(this);
            Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.5f);
            this.bFadeIn = false;
        }
    }
    
    public void loadResources() {
        Gbd.canvas.loadACTBegin("image/sprite.act");
        Gbd.canvas.initACT(0);
        Gbd.canvas.initACT(255);
        Gbd.canvas.initACT(240);
        Gbd.canvas.initACT(241);
        Gbd.canvas.loadACTEnd();
        // Sound is forced on for loadSound, and the earlier setting is restored afterwards.
        final boolean bEnable = Gbd.audio.getSoundEnable();
        Gbd.audio.setSoundEnable(true);
        Gbd.audio.loadSound("audio/sound.cfg", 1);
        Gbd.audio.setSoundEnable(bEnable);
    }
    
    @Override
    public void fadeInCompleted() {
        this.loadResources();
        this.bFadeIn = true;
    }
    
    @Override
    public void fadeOutCompleted() {
        this.main.switchScreen(1);
    }
    
    public void init() {
        Gbd.fontCache.loadFont(Gbd.files.internal("font/font2.fnt"), Gbd.files.internal("font/font2.png"), 0, false);
        this.bFadeIn = false;
        this.stateTime = 0.0f;
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.loadText("scr_logo.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.5f);
        CCRecord.LoadRecord();
        this.bFadeIn = false;
        this.stateTime = 0.0f;
        this.bSwitchMainMenu = false;
        this.bAllLoaded = false;
    }

    @Override
    public void onPause() {
        
    }
}
