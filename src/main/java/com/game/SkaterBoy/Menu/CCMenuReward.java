/*
 * Runs a countdown offer screen where the player either picks a rewarded video or closes it, and
 * the screen closes by itself when five seconds run out. open lays out two buttons and arms the
 * timer, update counts down and turns a release over a button into a choice, and show draws the
 * screen each frame while it is active. Picking the video records the current stage in
 * shownRewards, so canShowRewardAd refuses that stage until resetRewardRecord removes it.
 * onRewarded then sets the player's lives to 1 and calls restoreCheckpoint.
 */
package com.game.SkaterBoy.Menu;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCPlayer;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.util.HashMap;

import unnamed.PressListener;

public class CCMenuReward implements OnActionCompleted, PressListener {
    /**
     * Ten sprite ids handed to CCToolKit.showNum to draw the countdown number.
     */
    public static final int[] digitSprites = {597, 598, 599, 600, 601, 602, 603, 604, 605, 606};

    public final CCStageRun stageRun;

    /**
     * Index 0 is the video button and index 1 the close button; update treats a timeout the same
     * as hit 1.
     */
    public final CCButton[] buttons;
    /**
     * open sets this to -1, and update only reacts while it is -1; fadeOutCompleted switches on it
     * for 0 or 1.
     */
    public int state;
    public boolean active;
    public float timer;

    /**
     * Keys are stage numbers made by Integer.toString and each value is "1", so only whether a key
     * is present matters.
     */
    public HashMap shownRewards;
    public boolean rewardShown;

    /**
     * Raised by onAdStarted and lowered by onRewarded.
     */
    public int pendingAds;

    public CCMenuReward(CCStageRun stageRun) {
        this.active = false;
        this.rewardShown = false;
        this.buttons = new CCButton[2];
        this.pendingAds = 0;
        this.shownRewards = new HashMap();
        this.stageRun = stageRun;

        for (int i = 0; i < 2; ++i) {
            this.buttons[i] = new CCButton();
        }

        FyEvreNix.initRewardedAd(this);
    }

    public void open() {
        this.active = true;
        this.timer = 5.0F;
        this.state = -1;

        this.setupButtons();

        // The video button gets frameIndex 0 when an ad is ready and 2 when it is not.
        if (FyEvreNix.isRewardReady()) {
            this.buttons[0].frameIndex = 0;
        } else {
            this.buttons[0].frameIndex = 2;
        }

        for (int i = 0; i < 2; ++i) {
            this.buttons[i].state = 0;
        }

        // The banner stays hidden while this screen is up; the close path brings it back with
        // showBannerRightTop.
        FyEvreNix.hiddenBanner();
    }

    public void update(float dt) {
        if (this.active && this.state == -1) {
            int hit;
            if (this.timer >= 0.0F) {
                // Drawn every frame after the timer is reduced, so the first frame shows 5.
                this.timer -= dt;
                // (int) timer + 1 rounds the seconds left upward: timer 4.7 shows 5, timer 0.2
                // shows 1, and a last frame at -0.1 still shows (int) -0.1 + 1 = 1.
                CCToolKit.showNum(digitSprites, (int) this.timer + 1, 275, 144, 24, 1, 6, 0);

                CCMain.keyInput.updateKeys();
                CCMain.touchInput.savePreviousState();

                int touchType = -1;
                int x = -1;
                int y = -1;

                // A press wins over a move, and a release, checked last, overrides both.
                if (CCMain.touchInput.getPrevDownId(0) != -1) {
                    x = CCMain.touchInput.getPrevDownX(0);
                    y = CCMain.touchInput.getPrevDownY(0);
                    touchType = 0;
                } else if (CCMain.touchInput.getPrevMoveId(0) != -1) {
                    x = CCMain.touchInput.getPrevMoveX(0, 0);
                    y = CCMain.touchInput.getPrevMoveY(0, 0);
                    touchType = 1;
                }

                if (CCMain.touchInput.getPrevUpId(0) != -1) {
                    x = CCMain.touchInput.getPrevUpX(0);
                    y = CCMain.touchInput.getPrevUpY(0);
                    touchType = 2;
                }

                hit = -1;
                for (int i = 0; i < 2; ++i) {
                    // A press or move only highlights the button under the finger; only a release
                    // over a button picks it, and if both buttons held the point, index 1 would
                    // win because the loop runs to the end.
                    if (touchType != 0 && touchType != 1) {
                        if (touchType == 2 && this.buttons[i].contains(x, y, 0, 0)) {
                            this.buttons[i].state = 0;
                            hit = i;
                        }
                    } else if (this.buttons[i].contains(x, y, 0, 0)) {
                        this.buttons[i].state = 1;
                    } else {
                        this.buttons[i].state = 0;
                    }
                }
            } else {
                // countdown ran out: behave as if the close button was pressed
                hit = 1;
            }

            // Any choice plays sound 2 and deactivates the screen; with no choice the method
            // returns and the countdown goes on next frame.
            if (hit >= 0) {
                Gbd.audio.playSound(2, 1);
                this.active = false;
            } else {
                return;
            }

            switch (hit) {
                case 0:
                    // Records the current stage so canShowRewardAd returns false there afterwards.
                    this.shownRewards.put(Integer.toString(this.stageRun.currentStage), "1");
                    FyEvreNix.showRewardedVideoAd();
                    this.rewardShown = true;
                    break;
                case 1:
                    FyEvreNix.showBannerRightTop();
                    CCPlayer player = this.stageRun.player;
                    // Close path: endState 1 is handed to the player and levelOverChar is switched
                    // off.
                    player.endState = 1;
                    player.showManage.levelOverChar.active = false;
            }
        }
    }

    @Override
    public void onRewarded() {
        --this.pendingAds;
        CCPlayer player = this.stageRun.player;
        // Lives are set to exactly 1, not increased, before the checkpoint is restored.
        player.lives = 1;
        player.restoreCheckpoint();
    }

    public boolean canShowRewardAd() {
        // True only when an ad is ready and the current stage has no key in shownRewards.
        return FyEvreNix.isRewardReady() && !this.shownRewards.containsKey(Integer.toString(this.stageRun.currentStage));
    }

    public void resetRewardRecord() {
        this.shownRewards.remove(Integer.toString(this.stageRun.currentStage));
    }

    @Override
    public void fadeOutCompleted() {
        this.active = false;
        // Repeats update's two outcomes, but chosen by state rather than by a touch.
        switch (this.state) {
            case 0:
                this.shownRewards.put(Integer.toString(this.stageRun.currentStage), "1");
                FyEvreNix.showRewardedVideoAd();
                this.rewardShown = true;
                break;
            case 1:
                CCPlayer player = this.stageRun.player;
                player.endState = 1;
                player.showManage.levelOverChar.active = false;
        }
    }

    @Override
    public void onAdStarted() {
        ++this.pendingAds;
    }

    public void setupButtons() {
        this.buttons[0].layer = 5;
        this.buttons[0].setSprites(734, 521, 734, 0);
        this.buttons[0].setBounds(192, 188, 150, 48, 75, 24);

        this.buttons[1].layer = 5;
        this.buttons[1].setSprites(736, 521, 736, 0);
        this.buttons[1].setBounds(459, 0, 48, 48, 48, 24);
    }

    public void show() {
        if (!this.active) {
            return;
        }

        // Tiles sprite 608 across the screen width in 32-pixel steps, the last at x 512.
        for (int x = 0; x < 534; x += 32) {
            Gbd.canvas.writeSprite(608, x, 0, 5);
        }

        Gbd.canvas.writeSprite(735, 269, 88, 5);

        for (int i = 0; i < 2; ++i) {
            this.buttons[i].show();
            // A button in state 1, which a press or move over it sets, also gets its second sprite
            // drawn on top at its own position and layer.
            if (this.buttons[i].state == 1) {
                Gbd.canvas.writeSprite(
                        this.buttons[i].sprites[1],
                        this.buttons[i].x,
                        this.buttons[i].y,
                        this.buttons[i].layer);
            }
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void fadeInCompleted() {
    }
}
