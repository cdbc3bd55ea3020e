/*
 * Switches between a world-select page and a stage-select page and runs the fades that lead out of
 * them. enterMenu clamps a flat stage index, fades in from black and opens one of the pages, after
 * which update calls updateMenu and then show every frame. updateMenu gives the open page the
 * transitioning flag, reads its exit value, and either swaps pages at once through openStage or
 * openWorld or starts fadeOutToBlack. fadeOutCompleted then reads the same exit value to switch to
 * screen 1 or load the chosen stage. While transitioning is true updateMenu does nothing, so the
 * fade callbacks decide when input resumes.
 */
package com.game.SkaterBoy.Menu;

import android.view.MotionEvent;

import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCMusicPlay;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.root.CCMain;
import com.game.SkaterBoy.root.CCObject;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCMenuSelect implements CCObject, OnActionCompleted {
    public final CCMain main;

    public int mode;
    public final CCMenuSelectWorld worldMenu;
    public final CCMenuSelectStage stageMenu;
    /**
     * Set during fades and once a page reports a result; fadeInCompleted clears it, and openStage
     * and openWorld clear it when they swap pages.
     */
    public boolean transitioning;

    public CCMenuSelect(final CCMain screen) {
        worldMenu = new CCMenuSelectWorld();
        stageMenu = new CCMenuSelectStage();

        main = screen;
    }

    public void fadeOutToBlack() {
        transitioning = true;
        // This object is the listener, so fadeOutCompleted runs when the 0.3 s fade ends.
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
    }

    @Override
    public void update(final float delta) {
        updateMenu(delta);
        show();
    }

    public void updateMenu(final float delta) {
        if (transitioning) {
            return;
        }
        switch (mode) {
            case 0: {
                // transitioning is always false at this point, so menuClosed is cleared before the
                // update; after a nonzero exitCode the page's flag is copied back.
                worldMenu.menuClosed = transitioning;
                worldMenu.update(delta);
                if (worldMenu.exitCode != 0) {
                    transitioning = worldMenu.menuClosed;
                }
                // exitCode 1 means leave: the screen fades out and fadeOutCompleted calls
                // exitToMain.
                if (worldMenu.exitCode == 1) {
                    fadeOutToBlack();
                    return;
                }
                // bit 0x100 flags a chosen world, the low byte holds its index
                if ((worldMenu.exitCode & 256) > 0) {
                    // Example: exitCode 0x102 opens the stage page of world 2 with no fade.
                    openStage(worldMenu.exitCode & 255);
                    return;
                }
                return;
            }
            case 1: {
                stageMenu.transitioning = transitioning;
                stageMenu.update(delta);
                if (stageMenu.result != 0) {
                    transitioning = stageMenu.transitioning;
                }
                // result 1 goes back to the world page of the current world; a result with bit
                // 0x100 fades out, and fadeOutCompleted then starts stage result & 255, so 0x100 |
                // 45 starts stage 45.
                if (stageMenu.result == 1) {
                    openWorld(stageMenu.worldIndex);
                    return;
                }
                if ((stageMenu.result & 256) > 0) {
                    fadeOutToBlack();
                    return;
                }
                return;
            }
            default: {
            }
        }
    }

    /**
     * stageIndex is a flat stage index clamped to 0..119: 4 worlds of 30 stages, 2 pages of 15
     * each.
     */
    public void enterMenu(final int mode, final int stageIndex) {
        // Example: stageIndex 47 in mode 1 opens world 47 / 30 = 1 on page 17 / 15 = 1; -3 becomes
        // 0 and 200 becomes 119.
        int stage = stageIndex;
        if (stage < 0) {
            stage = 0;
        }
        if (stage >= 120) {
            stage = 119;
        }
        CCMusicPlay.playMusic(0, true);
        CCMain.touchInput.resetTouchState();
        CCMain.keyInput.updateKeys();
        // Input waits until fadeInCompleted clears this flag.
        transitioning = true;
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.loadText("scr_menu_select.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
        this.mode = mode;
        // Any mode other than 1 opens the world page with the flat index.
        if (this.mode != 1) {
            worldMenu.openPage(stage);
        } else {
            stageMenu.open(stage / 30, stage % 30 / 15);
        }
    }

    @Override
    public void fadeInCompleted() {
        transitioning = false;
    }

    @Override
    public void fadeOutCompleted() {
        // A fade out whose exit value matches neither case leaves this screen as it is.
        switch (mode) {
            case 0: {
                if (worldMenu.exitCode == 1) {
                    exitToMain();
                }
                return;
            }
            case 1: {
                if ((stageMenu.result & 256) > 0) {
                    startStage(stageMenu.result & 255);
                    return;
                }
                return;
            }
            default: {
            }
        }
    }

    @Override
    public void onPause() {
    }

    public void exitToMain() {
        main.switchScreen(1);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        CCMain.touchInput.processTouch(event);
        return false;
    }

    public void openStage(final int world) {
        mode = 1;
        transitioning = false;
        // Opens the second page when more than 15 stages of the world are unlocked: worldUnlocked
        // 16 gives page 1, 15 gives page 0.
        stageMenu.open(world, CCStageInf.worldUnlocked[world] <= 15 ? 0 : 1);
    }

    public void openWorld(final int world) {
        mode = 0;
        transitioning = false;
        // world * 30 is the world's first flat stage index, for example 60 for world 2.
        worldMenu.openPage(world * 30);
    }

    public void show() {
        switch (mode) {
            case 0: {
                worldMenu.show();
                break;
            }
            case 1: {
                stageMenu.show();
                break;
            }
        }
        // Drawn after whichever page is shown, on both pages.
        CCMakeEatContinue.showNumInSelectMenu(30, 296);
    }

    public void startStage(final int stageIndex) {
        // The stage is loaded before the stage screen becomes current.
        main.stageScreen.forceLoadStage(stageIndex);
        main.setCurrentScreen(main.stageScreen);
    }
}
