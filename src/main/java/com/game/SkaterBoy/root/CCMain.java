/*
 * Holds the four screen objects and drives whichever one is current. onDrawFrame reads the frame
 * time from CCTimer, caps it, advances a pending banner timer and passes the capped time to the
 * current screen's update. Touch and key events go to the current screen or to the shared static
 * input handlers. onPause and onResume arm the banner with a zero timer, so
 * FyEvreNix.showBannerTop runs after 0.8 seconds of capped frame time; after a shown reward,
 * onResume instead shows a right-top banner at once.
 */
package com.game.SkaterBoy.root;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.Menu.CCMenuMain;
import com.game.SkaterBoy.Menu.CCMenuSelect;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.C_KeyListener;
import com.game.SkaterBoy.code.C_MultiTouch;
import com.rabbit.gbd.utils.CCTimer;

public class CCMain implements CCObject
{
    public final CCMenuMain mainMenu;
    public final CCLogo logoScreen;
    public final CCStageRun stageScreen;
    public final CCMenuSelect selectScreen;
    public float deltaTime;
    public CCObject currentScreen;
    public static final C_MultiTouch touchInput;
    public static final C_KeyListener keyInput;
    public float bannerTimer;
    public boolean bannerPending;
    public boolean resumed;

    /**
     * Only ids 0 and 1 are handled; each screen is re-initialised before it becomes current, and
     * any other id leaves the current screen unchanged.
     */
    public final void switchScreen(final int screenID) {
        switch (screenID) {
            case 0: {
                this.logoScreen.init();
                this.setCurrentScreen(this.logoScreen);
                break;
            }
            case 1: {
                this.mainMenu.enterMenu();
                this.setCurrentScreen(this.mainMenu);
                break;
            }
        }
    }


    public final void setCurrentScreen(final CCObject screen) {
        this.currentScreen = screen;
    }


    public CCMain() {
        this.mainMenu = new CCMenuMain(this);
        this.logoScreen = new CCLogo(this);
        this.stageScreen = new CCStageRun(this);
        this.selectScreen = new CCMenuSelect(this);
        this.deltaTime = 0.0f;
        this.currentScreen = null;
        this.bannerTimer = 0.8f;
        this.bannerPending = false;
        this.resumed = false;
    }

    public void init() {
        this.switchScreen(0);
    }

    public final void onDrawFrame() {
        float frameTime = CCTimer.getDeltaTime();
        // the unclamped frame time is kept in the field
        this.deltaTime = frameTime;
        // Caps each step at about 1/35 second, so a 0.1 second stall advances the screen by only
        // 0.02857.
        if (frameTime > 0.02857f) {
            frameTime = 0.02857f;
        }
        // Because the capped time is summed, the banner waits at least 28 frames after being
        // armed.
        if (this.bannerPending) {
            this.bannerTimer += frameTime;
            if (this.bannerTimer >= 0.8f) {
                this.bannerPending = false;
                this.bannerTimer = 0.0f;
                FyEvreNix.showBannerTop();
            }
        }
        if (this.currentScreen != null) {
            this.currentScreen.update(frameTime);
        }
    }

    /**
     * Keys are forwarded only after a screen is set; before that, the method returns true without
     * forwarding.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (this.currentScreen != null) {
            return CCMain.keyInput.onKeyDown(keyCode, event);
        }
        return true;
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (this.currentScreen != null) {
            return CCMain.keyInput.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPause() {
        CCRecord.SaveInf();
        this.bannerPending = true;
        this.bannerTimer = 0.0f;
        FyEvreNix.hiddenBanner();
        this.currentScreen.onPause();
    }

    public void onResume() {
        if (this.stageScreen.rewardMenu.rewardShown) {
            this.stageScreen.rewardMenu.rewardShown = false;
            this.bannerPending = false;
            FyEvreNix.showBannerRightTop();
        }
        else {
            this.bannerPending = true;
        }
        this.bannerTimer = 0.0f;
    }

    /**
     * The screen's own return value is not used; this always returns false.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.currentScreen != null) {
            this.currentScreen.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void update(final float deltaTime) {
        if (this.currentScreen != null) {
            this.currentScreen.update(deltaTime);
        }
    }

    static {
        touchInput = new C_MultiTouch();
        keyInput = new C_KeyListener();
    }
}
