/*
 * Shows the 30 stages of one world as a two-page grid that the player drags sideways, with paging,
 * fling momentum and a button that sets result 1. open stores the world and page and calls
 * initDefault, which lays out the buttons, copies lock and star state from CCStageInf and resets
 * scrolling. update reads the previous touch state: a press starts a new drag record in
 * touchMoves, a move shifts scrollX while no snap runs, and a release calls snapToPage.
 * updateMomentum then moves scrollX to the page edge. A release on the stage button that was
 * pressed, a tap on playButton or the back key sets result and transitioning, which the owning
 * menu reads.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCMenuSelectStage {
    /**
     * Ten sprite ids for stage numbers; stages 1 to 9 index the array directly by their number.
     */
    public static final int[] stageNumberSprites = {567, 568, 569, 570, 571, 572, 573, 574, 575, 576};

    public int worldIndex;
    public boolean transitioning;
    /**
     * 0 while nothing is chosen, 1 to go back, or 0x100 plus the flat stage index for a chosen
     * stage.
     */
    public int result;

    /**
     * Per-stage flags for the current world, index 0 to 29, filled by initDefault.
     */
    public final boolean[] hasStar1 = new boolean[30];
    public final boolean[] hasStar2 = new boolean[30];
    public final boolean[] hasStar3 = new boolean[30];
    public final boolean[] passed = new boolean[30];

    /**
     * Grid offset in pixels: 0 shows page 0 and -534 shows page 1.
     */
    public float scrollX;
    public int pageIndex;
    public int pageTimer;
    public float dragOffset;
    public float scrollVelocity;
    /**
     * 0 when idle or dragging, 1 while the grid eases toward a smaller scrollX, 2 while it eases
     * toward a larger one; stage buttons react only while it is 0.
     */
    public int dragState;
    public float pulseTime;
    public float pulseScale;
    public int animFrame;

    public final CCButton playButton = new CCButton();
    public final CCButton[] stageButtons = new CCButton[30];
    public final kTouchMoveManage touchMoves = new kTouchMoveManage();

    public CCMenuSelectStage() {
        for (int i = 0; i < 30; i++) {
            stageButtons[i] = new CCButton();
        }
        worldIndex = 0;
    }

    public void update(final float delta) {
        if (transitioning) {
            return;
        }

        int touchType = -1;
        int x = -1;
        int y = -1;

        CCMain.keyInput.updateKeys();
        CCMain.touchInput.savePreviousState();
        if (CCMain.touchInput.getPrevDownId(0) != -1) {
            x = CCMain.touchInput.getPrevDownX(0);
            y = CCMain.touchInput.getPrevDownY(0);
            // A new press clears the drag record and starts it at this point with threshold 20.
            dragOffset = 0.0f;
            touchMoves.clear();
            touchMoves.addPoint(x, y, dragOffset);
            touchMoves.setThreshold(20);
            touchType = 0;
        } else if (CCMain.touchInput.getPrevMoveId(0) != -1) {
            x = CCMain.touchInput.getPrevMoveX(0, 0);
            y = CCMain.touchInput.getPrevMoveY(0, 0);
            int moved = touchMoves.addPoint(x, y, dragOffset);
            // Once the record holds two points the threshold drops to 2.
            if (touchMoves.count == 2) {
                touchMoves.setThreshold(2);
            }
            // During a snap the drag is still recorded for the fling but does not move the grid.
            if (dragState == 0) {
                scrollX += moved;
            }
            touchType = 1;
        }

        if (CCMain.touchInput.getPrevUpId(0) != -1) {
            x = CCMain.touchInput.getPrevUpX(0);
            y = CCMain.touchInput.getPrevUpY(0);
            // snapToPage runs before the button loop, so a release that starts a snap cancels any
            // stage tap in the same frame.
            snapToPage(x, y);
            touchType = 2;
        }

        int action = 0;
        for (int i = 0; i < 30; i++) {
            // While a snap runs every button is reset, so a moving grid cannot be tapped.
            if (dragState != 0) {
                stageButtons[i].state = 0;
                stageButtons[i].touchState = 0;
            } else if (stageButtons[i].frameIndex != -1 &&
                    stageButtons[i].contains(x - (int) scrollX, y, 0, 0)) {
                switch (touchType) {
                    case 0:
                    case 1:
                        stageButtons[i].state = 1;
                        if (touchType == 0) {
                            stageButtons[i].touchState = 1;
                        }
                        break;
                    case 2:
                        stageButtons[i].state = 0;
                        // Only a press that began on this button (touchState 1) selects it;
                        // sliding onto a button and releasing does nothing. Setting i to 30 ends
                        // the loop.
                        if (stageButtons[i].touchState == 1) {
                            // bit 0x100 flags a chosen stage, the low byte holds its global index
                            action = (i + worldIndex * 30) | 256;
                            stageButtons[i].touchState = 0;
                            i = 30;
                        } else {
                            stageButtons[i].touchState = 0;
                        }
                        break;
                }
            } else if (touchType > -1) {
                stageButtons[i].state = 0;
                stageButtons[i].touchState = 0;
            }
        }

        updateMomentum(delta);

        pulseTime += delta * 5.5f;
        // pulseScale swings between 0.93 and 1.07, 5.5 radians per second, about 0.88 cycles a
        // second.
        pulseScale = 1.0f + (float) Math.sin(pulseTime) * 0.07f;

        if (playButton.handleTouch(touchType, x, y) == 2 && playButton.touchState == 2) {
            playButton.touchState = 0;
            // Result 1 makes the owner return to the world page.
            action = 1;
        }

        // The back key acts like the back button.
        if (CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key sets 1 even if a stage was chosen in the same frame.
            action = 1;
        }

        // Once a result is set, transitioning freezes this page until it is opened again.
        if (action != 0) {
            Gbd.audio.playSound(0, 1);
            transitioning = true;
            result = action;
        }
    }

    public void open(final int world, final int page) {
        worldIndex = world;
        initDefault();
        int adjustedPage = page;
        // Page 2 and above fall back to page 0; scrollX is set after initDefault, which zeroes it.
        if (adjustedPage >= 2) {
            adjustedPage = 0;
        }
        scrollX = -(adjustedPage * 534);
        pageIndex = adjustedPage;
        pulseScale = 1.0f;
        pulseTime = 0.0f;
        animFrame = 0;
        FyEvreNix.showBannerRightTop();
    }

    public void show() {
        // The world label's x depends on whether a banner has been received, and world 3 uses its
        // own x then.
        if (FyEvreNix.isBannerReceived()) {
            if (worldIndex == 3) {
                Gbd.canvas.writeSprite(
                        CCMenuSelectWorld.worldLabelSprites[worldIndex],
                        120,
                        27,
                        0);
            } else {
                Gbd.canvas.writeSprite(
                        CCMenuSelectWorld.worldLabelSprites[worldIndex],
                        100,
                        27,
                        0);
            }
        } else {
            Gbd.canvas.writeSprite(
                    CCMenuSelectWorld.worldLabelSprites[worldIndex],
                    268,
                    27,
                    0);
        }

        for (int i = 0; i < 30; i++) {
            // Grid positions become screen positions by adding scrollX, plus each button's own
            // offsetX and offsetY.
            int x = (int) (scrollX + stageButtons[i].x + stageButtons[i].offsetX);
            int y = stageButtons[i].y + stageButtons[i].offsetY;
            // frameIndex 0 marks an unlocked stage; locked ones get sprites 562 and 563, the
            // second placed at half the button's width and height.
            if (stageButtons[i].frameIndex == 0) {
                Gbd.canvas.writeSprite(561, x, y, 0);
                // Stages 1 to 9 use one digit sprite; from stage 10 on, showNum draws the number.
                if (i < 9) {
                    Gbd.canvas.writeSprite(stageNumberSprites[i + 1], x + 27, y + 27, 0);
                } else {
                    CCToolKit.showNum(stageNumberSprites, i + 1, x + 27 + 8, y + 27, 16, 2, 0, 0);
                }

                // Stages not yet passed get a marker scaled by pulseScale so it pulses.
                if (!passed[i]) {
                    CCCanvas canvas = Gbd.canvas;
                    canvas.writeSprite(577, x + 35, y, 1, 1.0F, 1.0F, 1.0F, 1.0F, pulseScale, pulseScale, 0.0F, false, false);
                }
                if (hasStar1[i]) {
                    Gbd.canvas.writeSprite(566, x + 60, y + 11, 0);
                }
                if (hasStar2[i]) {
                    Gbd.canvas.writeSprite(565, x + 61, y + 28, 0);
                }
                if (hasStar3[i]) {
                    Gbd.canvas.writeSprite(564, x + 60, y + 43, 0);
                }
            } else {
                Gbd.canvas.writeSprite(562, x, y, 0);
                Gbd.canvas.writeSprite(
                        563,
                        (stageButtons[i].width >> 1) + x,
                        (stageButtons[i].height >> 1) + y,
                        0);
            }
            if (stageButtons[i].state == 1) {
                Gbd.canvas.writeSprite(580, x, y, 0);
            }
        }

        playButton.draw();

        // Two page dots 30 px apart from x 252, the current page drawn with sprite 533.
        int pageDotX = 252;
        for (int i = 0; i < 2; i++) {
            if (i == pageIndex) {
                Gbd.canvas.writeSprite(533, pageDotX, 293, 0);
            } else {
                Gbd.canvas.writeSprite(532, pageDotX, 293, 0);
            }
            pageDotX += 30;
        }
    }

    public void initDefault() {
        result = 0;
        // Left true so the page ignores input until the owner copies its own flag in before an
        // update.
        transitioning = true;

        // First flat index of this world in the CCStageInf arrays, for example 60 for world 2.
        int flatIndex = worldIndex * 30;
        int cellX = 23;
        int cellY = 58;
        int col = 0;

        // Lays out three rows of five per page, 105 px apart across and 75 down from 23,58; stages
        // 15 to 29 repeat the grid 534 px to the right. Example: i 7 is row 1, column 2 at
        // 233,133, and i 22 lands at 767,133.
        for (int i = 0; i < 30; i++) {
            stageButtons[i].touchState = 0;
            // Only the first worldUnlocked[world] stages get frameIndex 0 and can be tapped.
            if (i < CCStageInf.worldUnlocked[worldIndex]) {
                stageButtons[i].frameIndex = 0;
            } else {
                stageButtons[i].frameIndex = -1;
            }

            if (i < 15) {
                stageButtons[i].setBounds(cellX, cellY, 72, 55, 0, 0);
            } else {
                stageButtons[i].setBounds(534 + cellX, cellY, 72, 55, 0, 0);
            }

            col++;
            cellX += 105;
            if (col >= 5) {
                cellY += 75;
                col = 0;
                cellX = 23;
            }

            if (i == 14) {
                cellY = 58;
                cellX = 23;
                col = 0;
            }
        }

        playButton.setSprites(530, 531, 530, 0);
        playButton.setBounds(420, 280, 120, 64, 0, 0);

        for (int i = 0; i < 30; i++) {
            passed[i] = CCStageInf.levelPassed[flatIndex + i];
            // Stars of unpassed stages are cleared in CCStageInf itself, not only in the local
            // copies.
            if (!passed[i]) {
                CCStageInf.levelStar1[flatIndex + i] = false;
                CCStageInf.levelStar3[flatIndex + i] = false;
                CCStageInf.levelStar2[flatIndex + i] = false;
            }
            // The middle badge shows the third star and the bottom badge the second.
            hasStar1[i] = CCStageInf.levelStar1[flatIndex + i];
            hasStar2[i] = CCStageInf.levelStar3[flatIndex + i];
            hasStar3[i] = CCStageInf.levelStar2[flatIndex + i];
        }

        scrollX = 0.0f;
        pageIndex = 0;
        pageTimer = 0;
        dragOffset = 0.0f;
        scrollVelocity = 0.0f;
        dragState = 0;
        touchMoves.init();
    }

    public void snapToPage(final int x, final int y) {
        // Picks a page from how far the grid has moved, then lets the fling direction override the
        // rounding. Example: scrollX -300 gives 300 / 534 = 0.56, which rounds up to page 1, but a
        // positive fling while idle brings it back to page 0 and sets dragState 2.
        float relativeX = -1.0f * scrollX;
        float targetPage = relativeX / 534.0f;
        int roundUp = 0;
        if (targetPage - (int) targetPage > 0.5f) {
            targetPage += 1.0f;
            roundUp = 1;
        }

        targetPage = (int) targetPage;
        // During a snap the current page is the base instead of the rounded position.
        if (dragState != 0) {
            targetPage = pageIndex;
        }

        float velocity = computeFlingVelocity();
        if (velocity > 0.0f) {
            switch (dragState) {
                case 0:
                    if (roundUp != 0) {
                        targetPage -= 1.0f;
                        break;
                    }
                    break;
                case 1:
                default:
                    velocity = scrollVelocity;
                    break;
                case 2:
                    targetPage -= 1.0f;
                    if (velocity < scrollVelocity) {
                        velocity = scrollVelocity;
                        break;
                    }
                    break;
            }
        } else if (velocity < 0.0f) {
            switch (dragState) {
                case 0:
                    if (roundUp == 0) {
                        targetPage += 1.0f;
                        break;
                    }
                    break;
                case 1:
                    targetPage += 1.0f;
                    if (velocity > scrollVelocity) {
                        velocity = scrollVelocity;
                        break;
                    }
                    break;
                case 2:
                default:
                    velocity = scrollVelocity;
                    break;
            }
        } else {
            velocity = scrollVelocity;
        }

        // Dragging past either edge clamps the target to page 0 or page 1 with a fixed speed of
        // -100 or 100.
        if (targetPage < 0.0f || relativeX < 0.0f) {
            targetPage = 0.0f;
            velocity = -100.0f;
        } else if (targetPage >= 2.0f) {
            targetPage = 1.0f;
            velocity = 100.0f;
        }

        pageIndex = (int) targetPage;
        targetPage = -1.0f * targetPage * 534.0f;
        // The target decides the direction; a speed pointing the other way becomes 0, so
        // updateMomentum starts from rest. If the grid already sits on the target, dragState keeps
        // its value.
        if (targetPage < scrollX) {
            scrollVelocity = velocity > 0.0f ? 0.0f : velocity;
            dragState = 1;
        } else if (targetPage > scrollX) {
            scrollVelocity = velocity < 0.0f ? 0.0f : velocity;
            dragState = 2;
        }
    }

    public int computeFlingVelocity() {
        // Fewer than three recorded points means no fling.
        if (touchMoves.getSize() < 3) {
            return 0;
        }

        float velocity = 0.0f;
        kTouchManageCell prev = null;
        for (int i = 0; i < 3; i++) {
            kTouchManageCell current = touchMoves.getCell(touchMoves.getSize() - 3 + i);
            if (i == 0) {
                prev = current;
            } else {
                // Slope of x over time between the last two samples, 0 when the last three turn
                // back; division by zero time gives an infinite or NaN speed.
                float last = velocity;
                velocity = (current.x - prev.x) / (current.time - prev.time);
                if (last > 0.0f && velocity < 0.0f) {
                    return 0;
                }
                if (last < 0.0f && velocity > 0.0f) {
                    return 0;
                }
                prev = current;
            }
        }
        // The last slope is scaled by 0.88 and cut to an int: 500 gives 440.
        return (int) (velocity * 0.88f);
    }

    public void updateMomentum(final float delta) {
        float targetX = scrollX;
        // snapX is the resting scrollX of the current page, 0 or -534.
        float snapX = -1.0f * pageIndex * 534;
        switch (dragState) {
            case 0: {
                scrollVelocity = 0.0f;
                break;
            }
            case 1: {
                // Moving toward smaller scrollX: a speed in the other direction is dropped, then
                // each call adds 50 up to 800, so from rest it reaches -800 after 16 calls; the
                // grid stops exactly at snapX.
                if (scrollVelocity > 0.0f) {
                    scrollVelocity = 0.0f;
                }
                scrollVelocity = scrollVelocity - 50.0f;
                if (scrollVelocity < -800.0f) {
                    scrollVelocity = -800.0f;
                }
                targetX += scrollVelocity * delta;
                if (targetX <= snapX) {
                    dragState = 0;
                    targetX = snapX;
                }
                scrollX = targetX;
                break;
            }
            case 2: {
                // Mirror of case 1: the speed grows by 50 per call up to 800 and the grid stops at
                // snapX.
                if (scrollVelocity < 0.0f) {
                    scrollVelocity = 0.0f;
                }
                scrollVelocity = scrollVelocity + 50.0f;
                if (scrollVelocity > 800.0f) {
                    scrollVelocity = 800.0f;
                }
                targetX += scrollVelocity * delta;
                if (targetX >= snapX) {
                    dragState = 0;
                    targetX = snapX;
                }
                scrollX = targetX;
                break;
            }
        }
    }
}
