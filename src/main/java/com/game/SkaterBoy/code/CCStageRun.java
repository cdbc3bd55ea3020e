/*
 * Runs one stage of play. It loads a stage's background, player and map pieces, then on each frame
 * either steps the game or hands input to whichever overlay menu is open, and draws the scene and
 * every overlay. The menus and the player are built with a reference to this object and read its
 * shared state. fadeState decides whether update() runs any logic, and the canvas's fade callbacks
 * come back through fadeInCompleted() and fadeOutCompleted(). Stages run from 0 to 119 in four
 * background groups of 30, and nextStage() wraps from the last stage back to the first.
 */
package com.game.SkaterBoy.code;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.Menu.CCGameInf;
import com.game.SkaterBoy.Menu.CCHelp;
import com.game.SkaterBoy.Menu.CCMenuPause;
import com.game.SkaterBoy.Menu.CCMenuRate;
import com.game.SkaterBoy.Menu.CCMenuResult;
import com.game.SkaterBoy.Menu.CCMenuReward;
import com.game.SkaterBoy.Menu.CCMenuTip_Unlock;
import com.game.SkaterBoy.root.CCMain;
import com.game.SkaterBoy.root.CCObject;
import com.google.ads.AdSize;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCStageRun implements CCObject, OnActionCompleted {

    /**
     * Four times the standard banner ad's height of 50, which gives 200.
     */
    public static final int STAGE_BANNER_HEIGHT = AdSize.BANNER.getHeight() * 4;

    public final CCMenuPause pauseMenu = new CCMenuPause(this);
    public final CCGameInf gameInf = new CCGameInf(this);
    public final CCMenuResult resultMenu = new CCMenuResult(this);
    public final CCMenuTip_Unlock tipUnlockMenu = new CCMenuTip_Unlock(this);
    public final CCMenuRate rateMenu = new CCMenuRate(this);
    public final CCHelp help = new CCHelp(this);
    public final CCMenuReward rewardMenu = new CCMenuReward(this);

    public final CCMain main;
    public final CCMap map;
    /**
     * A value of 0 lets update() run input and game logic, while 1 and 2 only draw; 2 also lets a
     * finished fade-out advance to the next stage.
     */
    public int fadeState;
    public final CCPlayer player;
    public int currentStage;

    /**
     * Index of the last loaded background group, which is stage / 30; -1 means none is loaded, so
     * the next loadStage always loads a texture.
     */
    public int backgroundGroup;

    public CCStageRun(final CCMain main) {
        this.main = main;
        this.map = new CCMap();
        this.player = new CCPlayer(this);
        this.fadeState = 0;
        this.backgroundGroup = -1;
    }

    public void loadStage(int stage) {
        rateMenu.initPromptTime();
        // This value is recorded, and the banner is chosen, before the range check below, so
        // loadStage(130) stores 130 and shows the top-right banner, then plays stage 0.
        CCToolKit.lastStage = stage;

        if (stage == 0) {
            help.showBanner();
            help.enableHelp();
            FyEvreNix.hiddenBanner();
        } else {
            help.hideBanner();
            help.resetHelp();
            FyEvreNix.showBannerRightTop();
        }

        CCMusicPlay.playMusic(1, true);

        if (stage < 0 || stage >= 120) {
            stage = 0;
        }

        CCMain.touchInput.resetTouchState();

        // Stages 0 to 29 fall in group 0, and so on; stage 45 gives group 1 and loads
        // scr_back2.tex, and a later move to stage 46 reloads nothing.
        final int group = stage / 30;
        if (backgroundGroup != group) {
            backgroundGroup = group;

            switch (group) {
                case 0:
                    Gbd.canvas.loadText("scr_back1.tex", 0, 0);
                    break;
                case 1:
                    Gbd.canvas.loadText("scr_back2.tex", 0, 0);
                    break;
                case 2:
                    Gbd.canvas.loadText("scr_back3.tex", 0, 0);
                    break;
                case 3:
                    Gbd.canvas.loadText("scr_back4.tex", 0, 0);
                    break;
            }
        }

        // Fading puts fadeState at 1, so update() skips all game and menu logic until
        // fadeInCompleted() sets it back to 0; the line below then reassigns it to 0 straight
        // away.
        fadeInScreen(1, 0.5f);
        pauseMenu.active = false;

        gameInf.initDefault();
        gameInf.setStage(stage);
        this.currentStage = stage;
        player.init(stage);
        CCMakeEatContinue.make(map.specialPiece);
        // This resets fadeState to 0 right after the fade set it to 1, so game input and updates
        // resume at once instead of waiting for the fade to finish.
        fadeState = 0;
    }

    public void forceLoadStage(int stage) {
        // Clearing the group makes loadStage reload the background even when the new stage is in
        // the same group.
        backgroundGroup = -1;
        loadStage(stage);
    }

    public void nextStage() {
        int nextStage = currentStage + 1;

        // Wraps after the last stage, so from 119 the value 120 is out of range and play returns
        // to stage 0.
        if (nextStage < 0 || nextStage >= 120) {
            nextStage = 0;
        }

        loadStage(nextStage);
    }

    @Override
    public void update(float dt) {
        boolean isGameActive = false;

        // Only state 0 runs input and game logic. While fadeState is 1 (fading in) or 2 (waiting
        // for fade-out), update() still draws the scene but nothing moves.
        switch (fadeState) {
            case 0:
                help.update(dt);

                // The first open overlay in this order takes the frame. A pending help banner
                // blocks everything, and the game only steps when no overlay is open.
                if (help.bannerPending) {
                } else if (rewardMenu.active) {
                    rewardMenu.update(dt);
                } else if (pauseMenu.active) {
                    pauseMenu.processInput(dt);
                } else if (tipUnlockMenu.isActive) {
                    tipUnlockMenu.update(dt);
                } else if (rateMenu.active) {
                    rateMenu.processInput(dt);
                } else if (resultMenu.showing) {
                    resultMenu.update(dt);
                } else {
                    CCMain.keyInput.updateKeys();
                    map.step(dt);
                    player.update(dt);
                    gameInf.updateJumpers(dt);
                    if (CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        gameInf.openPauseMenu();
                    }
                    isGameActive = true;
                    // pauseMenu.active was false on entering this branch, so if it is true here, a
                    // pause opened during this frame and the player's media is updated at once.
                    if (pauseMenu.active) {
                        player.updateMedia();
                    }
                }
                break;
        }

        // Drawing runs on every frame whatever fadeState is, in this fixed order, starting with
        // the button layout at the map's current scroll.
        player.layoutButtons(map.scrollX, map.scrollY);
        map.render();

        // Game info is skipped while results show; it gets 50 on frames where gameplay stepped and
        // 0 otherwise.
        if (!resultMenu.showing) {
            if (isGameActive) {
                gameInf.show(50);
            } else {
                gameInf.show(0);
            }
        }

        pauseMenu.show();

        // Only one of these three is drawn per frame, picked by the same precedence as their input
        // handling.
        if (tipUnlockMenu.isActive) {
            tipUnlockMenu.show();
        } else if (rateMenu.active) {
            rateMenu.show();
        } else {
            resultMenu.show();
        }

        help.show();
        rewardMenu.show();
    }

    @Override
    public void fadeInCompleted() {
        fadeState = 0;
    }

    @Override
    public void fadeOutCompleted() {
        // A completed fade-out only moves to the next stage when fadeState is 2. Any other state
        // ignores it.
        if (fadeState == 2) {
            nextStage();
        }
    }

    @Override
    public void onPause() {
        // Opens the pause menu only when none of these overlays is already up; the player's media
        // is updated either way.
        if (!pauseMenu.active && !tipUnlockMenu.isActive && !resultMenu.showing && !rewardMenu.rewardShown) {
            gameInf.openPauseMenu();
        }
        player.updateMedia();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCMain.touchInput.processTouch(event);
        // Touches are stored in the shared touch input for update() to read, and returning false
        // reports the event as not handled.
        return false;
    }

    public void fadeInScreen(int targetState, float duration) {
        // Registering the listener before starting the action routes the fade's completion
        // callbacks to this object; fadeState is set after the fade has started.
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, duration);
        fadeState = targetState;
    }
}
