/*
 * Static state for the continue item. make may call setupState12 on one special-piece cell in
 * state 7, and initStartFly, runFly and showFly play a pickup animation in which the item flies to
 * (469,100) and pulses while a counter panel slides in from the right, waits and slides back out.
 * flyActive gates runFly and showFly, and runFly calls runInfMove on each active call to move the
 * panel. clampContinueItems keeps continueItems within 0 to 9.
 */
package com.game.SkaterBoy.code;

import com.game.SkaterBoy.Menu.CCMenuSelectWorld;
import com.game.SkaterBoy.script.CCSpecialPieceCell;
import com.rabbit.gbd.Gbd;

public class CCMakeEatContinue {
    public static int lastStageId;
    public static float flyX;
    public static float flyY;
    public static float flyVx;
    public static float flyVy;
    public static float flyTimer;
    public static int flyPhase;
    public static float flyScale;
    public static float infX;
    public static float infTimer;
    public static int infPhase;
    public static int displayNum;
    public static boolean flyActive;
    public static int continueItems;

    static {
        // -1 means no stage was chosen last time, so any id can match.
        CCMakeEatContinue.lastStageId = -1;
    }

    public static final void clampContinueItems() {
        if (CCMakeEatContinue.continueItems < 0) {
            CCMakeEatContinue.continueItems = 0;
        }
        if (CCMakeEatContinue.continueItems >= 9) {
            CCMakeEatContinue.continueItems = 9;
        }
    }

    public static void initFlyDefault() {
        CCMakeEatContinue.flyActive = false;
    }

    public static void initStartFly(final int x, final int y) {
        CCMakeEatContinue.flyX = x;
        CCMakeEatContinue.flyY = y;
        // Velocity is twice the distance to the target (469,100), so phase 0's half second lands
        // the item there: from x 269, vx = 400, and 0.5 seconds adds 200.
        CCMakeEatContinue.flyVx = (int) ((427.0f + 42.0f) - x) * 2.0f;
        CCMakeEatContinue.flyVy = (159.0f - 59.0f - y) * 2.0f;
        CCMakeEatContinue.flyScale = 1.0f;
        CCMakeEatContinue.flyTimer = 0.0f;
        CCMakeEatContinue.flyPhase = 0;
        CCMakeEatContinue.infPhase = 0;
        // The panel starts 95 px right of its rest position at 469 and slides in at 475 px per
        // second, settling after 0.2 seconds.
        CCMakeEatContinue.infX = 469.0f + 95.0f;
        CCMakeEatContinue.infTimer = 0.0f;
        // displayNum keeps the count from the start of the flight; phase 0 copies continueItems
        // again only on arrival, so a change during the flight appears then.
        CCMakeEatContinue.displayNum = CCMakeEatContinue.continueItems;
        CCMakeEatContinue.flyActive = true;
    }

    public static final boolean make(final CCMap_SpecialPiece piece) {
        final CCSpecialPieceCell[] cells = piece.cells;
        final int MaxStg = piece.count;
        // Every path that returns false also resets lastStageId to -1; a full stock of 9 refuses
        // before rolling, and the roll passes only at 2500 or below.
        if (CCMakeEatContinue.continueItems >= 9) {
            CCMakeEatContinue.lastStageId = -1;
            return false;
        }
        if (CCToolKit.Random(10000) > 2500) {
            CCMakeEatContinue.lastStageId = -1;
            return false;
        }
        final int id = piece.map.stageIndex;
        // The same stage never gets an item twice in a row; a skip also clears the memory, so the
        // next try may match it.
        if (id == CCMakeEatContinue.lastStageId) {
            CCMakeEatContinue.lastStageId = -1;
            return false;
        }
        CCMakeEatContinue.lastStageId = id;
        int num = 0;
        // Two passes: the first counts cells in state 7, a random choice is drawn among them, and
        // the second walks those cells again to change the chosen one; with three such cells and
        // choice 1, the second one found is changed. If none is in state 7, no cell changes, yet
        // true is returned.
        for (int i = 0; i < MaxStg; ++i) {
            if (cells[i].state == 7) {
                ++num;
            }
        }
        final int choice = CCToolKit.Random(num);
        num = 0;
        for (int j = 0; j < MaxStg; ++j) {
            if (cells[j].state == 7) {
                if (num == choice) {
                    cells[j].setupState12();
                    break;
                }
                ++num;
            }
        }
        return true;
    }

    public static void runFly(final float dt) {
        if (!CCMakeEatContinue.flyActive) {
            return;
        }
        switch (CCMakeEatContinue.flyPhase) {
            case 0: {
                CCMakeEatContinue.flyX += CCMakeEatContinue.flyVx * dt;
                CCMakeEatContinue.flyY += CCMakeEatContinue.flyVy * dt;
                CCMakeEatContinue.flyTimer += dt;
                if (CCMakeEatContinue.flyTimer >= 0.5f) {
                    CCMakeEatContinue.flyScale = 1.0f;
                    CCMakeEatContinue.flyTimer = 0.0f;
                    ++CCMakeEatContinue.flyPhase;
                    CCMakeEatContinue.displayNum = CCMakeEatContinue.continueItems;
                    break;
                }
                break;
            }
            case 1: {
                // timer goes 4.5 per second to 3.14, about 0.7 seconds, pulsing scale from 1 up to
                // 1.25 and back; then infPhase 2 begins the panel's exit.
                CCMakeEatContinue.flyTimer += 4.5f * dt;
                CCMakeEatContinue.flyScale = (float) Math.sin(CCMakeEatContinue.flyTimer);
                CCMakeEatContinue.flyScale = 1.0f + CCMakeEatContinue.flyScale * 0.25f;
                if (CCMakeEatContinue.flyTimer >= 3.14f) {
                    ++CCMakeEatContinue.flyPhase;
                    CCMakeEatContinue.infPhase = 2;
                    break;
                }
                break;
            }
        }
        runInfMove(dt);
    }

    public static void runInfMove(final float dt) {
        switch (CCMakeEatContinue.infPhase) {
            case 0: {
                final int speed = -475;
                CCMakeEatContinue.infX += speed * dt;
                if (CCMakeEatContinue.infX <= 469.0f) {
                    CCMakeEatContinue.infX = 469.0f;
                    CCMakeEatContinue.infPhase = 0;
                    break;
                }
                break;
            }
            case 1: {
                CCMakeEatContinue.infTimer = 0.0f;
                break;
            }
            case 2: {
                // This adds 1 per call, not dt, so infTimer reaches 1 on the first call and the
                // panel starts leaving on the next frame.
                ++CCMakeEatContinue.infTimer;
                if (CCMakeEatContinue.infTimer >= 1.0f) {
                    CCMakeEatContinue.infTimer = 0.0f;
                    CCMakeEatContinue.infPhase = 3;
                    break;
                }
                break;
            }
            case 3: {
                final int speed = -475;
                // Subtracting the negative speed moves the panel right at 475 px per second; once
                // back at 564, its start position, flyActive clears and the whole animation ends.
                CCMakeEatContinue.infX -= speed * dt;
                if (CCMakeEatContinue.infX >= 463.0f + 95.0f + 6.0f) {
                    CCMakeEatContinue.flyActive = false;
                    ++CCMakeEatContinue.infPhase;
                    break;
                }
                break;
            }
            default: {
                CCMakeEatContinue.flyActive = false;
                break;
            }
        }
    }

    public static final void showFly() {
        if (!CCMakeEatContinue.flyActive) {
            return;
        }
        showInfMove();
        switch (CCMakeEatContinue.flyPhase) {
            case 0: {
                Gbd.canvas.writeSprite(219, CCMakeEatContinue.flyX, CCMakeEatContinue.flyY, 5);
                break;
            }
            case 1: {
                Gbd.canvas.writeSprite(219, 469, 100, 5, 1.0f, 1.0f, 1.0f, 1.0f, CCMakeEatContinue.flyScale, CCMakeEatContinue.flyScale, 0.0f, false, false);
                break;
            }
        }
    }

    public static final void showInfMove() {
        final int posx = (int) CCMakeEatContinue.infX;
        Gbd.canvas.writeSprite(219, posx, 101, 5);
        // Same layout as showNumInSelectMenu (sprite 219 at posx, the count at +30, sprite 537 at
        // +42, digit sprite 9 at +52), but showing displayNum instead of the live continueItems.
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, CCMakeEatContinue.displayNum, posx + 30, 100, 13, 1, 5, 0);
        Gbd.canvas.writeSprite(537, posx + 42, 100, 5);
        Gbd.canvas.writeSprite(CCMenuSelectWorld.hudDigitSprites[9], posx + 42 + 10, 100, 5);
    }

    public static final void showNumInSelectMenu(final int posx, final int posy) {
        Gbd.canvas.writeSprite(219, posx, posy + 1, 5);
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, CCMakeEatContinue.continueItems, posx + 30, posy, 13, 1, 5, 0);
        Gbd.canvas.writeSprite(537, 42 + posx, posy, 5);
        Gbd.canvas.writeSprite(CCMenuSelectWorld.hudDigitSprites[9], 10 + posx + 42, posy, 5);
    }
}
