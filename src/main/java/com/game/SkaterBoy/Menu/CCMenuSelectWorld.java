/*
 * Runs the paged world-selection screen: five world buttons sit on a horizontal strip 320 px per
 * page, and scrollX shifts them on screen. Each frame, update reads one pointer and the back key,
 * drags the strip and updates button press states. On release, snapToPage chooses a page from the
 * strip position and the fling speed from getFlingVelocity. updateScroll then moves scrollX to
 * -pageIndex*320. Releasing on an unlocked world, on back, or pressing the back key sets exitCode
 * and menuClosed; the fifth slot opens a store page. initDefault lays out the buttons and fills
 * the star and completion figures from CCStageInf, and show draws everything offset by scrollX.
 */
package com.game.SkaterBoy.Menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;

/**
 * World selection screen.
 */
public class CCMenuSelectWorld {
    /**
     * Digit sprites 0 to 9 of the HUD and the continue item counter.
     */
    public static final int[] hudDigitSprites = new int[] {538, 539, 540, 541, 542, 543, 544, 545, 546, 547};
    /**
     * Digit sprites passed to CCToolKit.showNum for each world's star count and completion
     * percent.
     */
    public static final int[] digitSprites = new int[] {581, 582, 583, 584, 585, 586, 587, 588, 589, 590};
    public static final int[] worldIconSprites = new int[] {528, 549, 550, 552, 559};
    public static final int[] worldLabelSprites = new int[] {548, 578, 579, 556, 560};
    /**
     * Offset of each world's label sprite from its button's top-left corner; show reads only
     * indices 0 to 4.
     */
    public static final int[] spriteXOffsets = new int[] {92, 92, 92, 92, 92, 92, 92, 92, 92};
    public static final int[] spriteYOffsets = new int[] {-28, -28, -28, -28, -28, -28, -28, -28, -28};

    /**
     * Once set, update returns at once; initDefault also sets it, so something else must clear it
     * before the screen reacts to input.
     */
    public boolean menuClosed;
    /**
     * 1 means back was chosen, 0x100|i means world i was released, and 0x100 is set when the
     * bounce timer runs out.
     */
    public int exitCode;
    public int selectedStage;
    public float elapsedTime;
    /**
     * 0 means idle or dragging, 1 means animating toward a target to the left (scrollX falling), 2
     * means animating to the right.
     */
    public int scrollState;
    public float scrollX;
    public float scrollVelocity;
    public int pageIndex;
    public boolean bounceActive;
    public float bounceTimer;
    /**
     * Picks which store URI the fifth slot opens and, in initDefault, gives that slot a randomly
     * chosen lock icon.
     */
    public static boolean useLegendStore = false;

    public static final int[] lockIconSprites = new int[] {553, 554};
    public final CCButton[] worldButtons = new CCButton[5];
    public final CCButton backButton = new CCButton();
    public final int[] starCounts = new int[5];
    public final int[] completionPercents = new int[5];
    public final kTouchMoveManage touchMover = new kTouchMoveManage();

    public CCMenuSelectWorld() {
        for (int i = 0; i < 5; i++) {
            worldButtons[i] = new CCButton();
            starCounts[i] = 0;
            completionPercents[i] = 0;
        }
    }

    public void update(float delta) {
        // action codes: -1 no touch, 0 press, 1 move, 2 release; a release read in the same frame
        // overrides a press or move.
        int action = -1;
        int touchX = -1;
        int touchY = -1;
        int exit = 0;
        int openStore = 0;

        if (menuClosed) {
            return;
        }

        elapsedTime += delta;

        if (!bounceActive) {
            CCMain.keyInput.updateKeys();
            CCMain.touchInput.savePreviousState();

            if (CCMain.touchInput.getPrevDownId(0) != -1) {
                touchX = CCMain.touchInput.getPrevDownX(0);
                touchY = CCMain.touchInput.getPrevDownY(0);
                action = 0;
                // Sample times are measured from the press, so getFlingVelocity works on times
                // relative to it.
                elapsedTime = 0.0f;
                touchMover.clear();
                touchMover.addPoint(touchX, touchY, elapsedTime);
                touchMover.setThreshold(20);
            } else if (CCMain.touchInput.getPrevMoveId(0) != -1) {
                touchX = CCMain.touchInput.getPrevMoveX(0, 0);
                touchY = CCMain.touchInput.getPrevMoveY(0, 0);
                int deltaX = touchMover.addPoint(touchX, touchY, elapsedTime);
                if (touchMover.count == 2) {
                    touchMover.setThreshold(2);
                }
                // Dragging only moves the strip when no snap animation is running; the x step from
                // touchMover is added as is.
                if (scrollState == 0) {
                    scrollX += deltaX;
                }
                action = 1;
            }

            if (CCMain.touchInput.getPrevUpId(0) != -1) {
                touchX = CCMain.touchInput.getPrevUpX(0);
                touchY = CCMain.touchInput.getPrevUpY(0);
                snapToPage(touchX, touchY);
                action = 2;
            }
        }

        // While bouncing, all touch and key input is skipped, and after 2 seconds the menu closes
        // with exit code 0x100.
        if (bounceActive) {
            bounceTimer += delta;
            if (bounceTimer < 0.0f) {
                bounceTimer = 0.0f;
            }
            if (bounceTimer > 2.0f) {
                bounceActive = false;
                exit = 0x100;
            }
        }

        // Slots 0 to 3 are worlds; hit tests subtract scrollX to turn screen x into strip x, e.g.
        // on page 1 (scrollX -320) a touch at x 200 tests x 520, inside world 1 laid out at 496.
        // Locked worlds (frameIndex -1) ignore touches.
        for (int i = 0; i < 4; i++) {
            if (scrollState == 0
                    && worldButtons[i].frameIndex != -1
                    && worldButtons[i].contains(touchX - (int) scrollX, touchY, 0, 0)) {
                if (action == 1 || action == 0) {
                    worldButtons[i].state = 1;
                } else if (action == 2) {
                    worldButtons[i].state = 0;
                    exit = 0x100 | i;
                }
            } else if (action != -1 || scrollState != 0) {
                worldButtons[i].state = 0;
            }
        }

        if (scrollState == 0
                && worldButtons[4].frameIndex != -1
                && worldButtons[4].contains(touchX - (int) scrollX, touchY, 0, 0)) {
            if (action == 1 || action == 0) {
                worldButtons[4].state = 1;
            } else if (action == 2) {
                worldButtons[4].state = 0;
                openStore = 1;
            }
        } else if (action != -1 || scrollState != 0) {
            worldButtons[4].state = 0;
        }

        updateScroll(delta);

        if (!bounceActive) {
            if (backButton.handleTouch(action, touchX, touchY) == 2 && backButton.touchState == 2) {
                backButton.touchState = 0;
                exit = 1;
            }

            if (CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                exit = 1;
            }
        }

        // Closing wins over the store: openStore is cleared so a single release cannot do both.
        if (exit != 0) {
            Gbd.audio.playSound(0, 1);
            menuClosed = true;
            exitCode = exit;
            openStore = 0;
        }

        if (openStore != 0) {
            Activity activity = (Activity) Gbd.app;
            Uri uri = useLegendStore
                    ? Uri.parse("market://details?id=com.games.SkaterBoyLegend")
                    : Uri.parse("market://details?id=com.game.BMX_Boy");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public void updateScroll(float delta) {
        // A snap target is always a whole page: page n rests at x -320*n.
        float targetX = -pageIndex * 320;
        final int deceleration = 50;
        final int maxScrollSpeed = 800;

        switch (scrollState) {
            case 0:
                scrollVelocity = 0.0f;
                break;
            // Moving left: any rightward velocity is dropped first, then speed grows by 50 px/s on
            // each call (not per second) up to 800 px/s; when scrollX reaches or passes the target
            // it is set exactly to it and the state returns to 0.
            case 1:
                if (scrollVelocity > 0.0f) {
                    scrollVelocity = 0.0f;
                }
                scrollVelocity -= deceleration;
                if (scrollVelocity < -maxScrollSpeed) {
                    scrollVelocity = -maxScrollSpeed;
                }
                scrollX += scrollVelocity * delta;
                if (scrollX <= targetX) {
                    scrollState = 0;
                    scrollX = targetX;
                }
                break;
            // Mirror of case 1 for moving right toward a larger target x.
            case 2:
                if (scrollVelocity < 0.0f) {
                    scrollVelocity = 0.0f;
                }
                scrollVelocity += deceleration;
                if (scrollVelocity > maxScrollSpeed) {
                    scrollVelocity = maxScrollSpeed;
                }
                scrollX += scrollVelocity * delta;
                if (scrollX >= targetX) {
                    scrollState = 0;
                    scrollX = targetX;
                }
                break;
        }
    }

    public void snapToPage(int touchX, int touchY) {
        // Converts the strip position to a fractional page and rounds it to the nearest page, e.g.
        // scrollX -500 gives 1.5625, rounded up to page 2 with roundedUp true.
        float pageIndexFloat = -scrollX;
        boolean roundedUp = false;
        pageIndexFloat /= 320.0f;
        if (pageIndexFloat - (int) pageIndexFloat > 0.5f) {
            pageIndexFloat += 1.0f;
            roundedUp = true;
        }
        int targetPage = (int) pageIndexFloat;
        // If a snap is already running, decide relative to the page it is heading for, not the
        // drag position.
        if (scrollState != 0) {
            targetPage = pageIndex;
        }
        float flingVelocity = getFlingVelocity();
        final int snapSpeed = 100;
        // A positive fling (finger moving right) points toward earlier pages: when idle, a page
        // that was rounded up drops back by one (1.5625 lands on page 1). During a rightward snap
        // it goes one page further and keeps the faster speed. During a leftward snap it keeps the
        // running velocity.
        if (flingVelocity > 0.0f) {
            if (scrollState == 0) {
                if (roundedUp) {
                    targetPage--;
                }
            } else if (scrollState == 2) {
                targetPage--;
                if (flingVelocity < scrollVelocity) {
                    flingVelocity = scrollVelocity;
                }
            } else {
                flingVelocity = scrollVelocity;
            }
        } else if (flingVelocity < 0.0f) {
            if (scrollState == 0) {
                if (!roundedUp) {
                    targetPage++;
                }
            } else if (scrollState == 1) {
                targetPage++;
                if (flingVelocity > scrollVelocity) {
                    flingVelocity = scrollVelocity;
                }
            } else {
                flingVelocity = scrollVelocity;
            }
        } else {
            flingVelocity = scrollVelocity;
        }

        // Dragging past the first page (positive scrollX) snaps to page 0, and anything past the
        // last goes to page 4, each at a fixed 100 px/s toward the valid range.
        if (targetPage < 0 || pageIndexFloat < 0.0f) {
            targetPage = 0;
            flingVelocity = -snapSpeed;
        } else if (targetPage >= 5) {
            targetPage = 4;
            flingVelocity = snapSpeed;
        }

        pageIndex = targetPage;
        float targetX = -targetPage * 320;
        // A velocity pointing away from the target is zeroed so updateScroll starts from rest. If
        // the strip already sits on the target, scrollState is left as it was.
        if (targetX < scrollX) {
            scrollVelocity = flingVelocity > 0.0f ? 0.0f : flingVelocity;
            scrollState = 1;
        } else if (targetX > scrollX) {
            scrollVelocity = flingVelocity < 0.0f ? 0.0f : flingVelocity;
            scrollState = 2;
        }
    }

    /**
     * Returns 0 with fewer than 3 samples, or when the last three turn back. Otherwise it uses the
     * x speed between the last two samples, in px per time unit, scaled by 0.88.
     */
    public int getFlingVelocity() {
        if (touchMover.getSize() < 3) {
            return 0;
        }

        // Uses the last three samples from touchMover, e.g. x 100, 130, 170 at times 0.10, 0.12,
        // 0.14 give speeds 1500 then 2000 px/s, so it returns (int)(2000*0.88) = 1760; only the
        // last pair's speed is returned.
        kTouchManageCell prev = null;
        kTouchManageCell cur = null;
        float velocity = 0.0f;
        for (int i = 0; i < 3; i++) {
            cur = touchMover.getCell(touchMover.getSize() - 3 + i);
            if (i == 0) {
                prev = cur;
            } else {
                float last = velocity;
                velocity = (cur.x - prev.x) / (cur.time - prev.time);
                if (last > 0.0f && velocity < 0.0f) {
                    return 0;
                }
                if (last < 0.0f && velocity > 0.0f) {
                    return 0;
                }
                prev = cur;
            }
        }
        return (int) (velocity * 0.88f);
    }

    public void initDefault() {
        bounceActive = false;
        bounceTimer = 0.0f;
        CCStageInf.updatePassNum();
        exitCode = 0;
        menuClosed = true;
        elapsedTime = 0.0f;
        selectedStage = -1;
        pageIndex = 0;
        scrollX = 0.0f;
        scrollState = 0;
        // Buttons start at x 176 and step 320, so each world is centred on its own page while
        // scrollX is 0.
        int x = 176;

        for (int i = 0; i < 5; i++) {
            worldButtons[i].setSprites(worldIconSprites[i], 529, 529, 0);
            worldButtons[i].setBounds((int) scrollX + x, 55, 172, 164, 0, 0);
            x += 320;
            // Worlds with no unlock count are clamped to 0 and marked locked by frameIndex -1;
            // slot 4 is exempt and is always given frameIndex 0 below.
            if (CCStageInf.worldUnlocked[i] <= 0 && i != 4) {
                CCStageInf.worldUnlocked[i] = 0;
                worldButtons[i].frameIndex = -1;
            }
        }

        if (useLegendStore) {
            worldButtons[4].setSprites(lockIconSprites[CCToolKit.Random(2)], 529, 529, 0);
        }
        worldButtons[4].frameIndex = 0;

        backButton.setSprites(530, 531, 530, 0);
        backButton.setBounds(420, 280, 120, 64, 0, 0);

        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                starCounts[i] = CCStageInf.worldPassCount[i];
                if (starCounts[i] < 0) {
                    starCounts[i] = 0;
                }
                if (starCounts[i] > 30) {
                    starCounts[i] = 30;
                }

                // Counts the three star flags of this world's 30 levels (indices i*30 to i*30+29),
                // 90 at most, as a whole percent, e.g. 45 flags give 4500/90 = 50 and 89 give 98.
                int totalPercent = 0;
                int offset = i * 30;
                for (int j = 0; j < 30; j++) {
                    if (CCStageInf.levelStar1[offset + j]) {
                        totalPercent++;
                    }
                    if (CCStageInf.levelStar3[offset + j]) {
                        totalPercent++;
                    }
                    if (CCStageInf.levelStar2[offset + j]) {
                        totalPercent++;
                    }
                }
                completionPercents[i] = totalPercent * 100 / 90;
                if (completionPercents[i] > 100) {
                    completionPercents[i] = 100;
                }
                if (completionPercents[i] < 0) {
                    completionPercents[i] = 0;
                }
            } else {
                starCounts[i] = 0;
                completionPercents[i] = 0;
            }
        }
    }

    public void openPage(int index) {
        // Each world holds 30 stages, so stage 65 opens page 2 at scrollX -640; initDefault runs
        // first because it resets scrollX and pageIndex to 0.
        int page = index / 30;
        initDefault();
        scrollX = -(page * 320);
        pageIndex = page;
        FyEvreNix.hiddenBanner();
    }

    public void show() {
        for (int i = 0; i < 5; i++) {
            // A locked world draws its icon plus an extra overlay sprite; the store slot (4) gets
            // no overlay.
            if (worldButtons[i].frameIndex == -1) {
                Gbd.canvas.writeSprite(
                        worldButtons[i].sprites[0],
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX),
                        worldButtons[i].y + worldButtons[i].offsetY,
                        0);
                if (i != 4) {
                    Gbd.canvas.writeSprite(
                            551,
                            (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX) + 54,
                            worldButtons[i].y + worldButtons[i].offsetY + 40,
                            0);
                }
            } else {
                Gbd.canvas.writeSprite(
                        worldButtons[i].sprites[0],
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX),
                        worldButtons[i].y + worldButtons[i].offsetY,
                        0);
            }

            Gbd.canvas.writeSprite(
                    worldLabelSprites[i],
                    (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX + spriteXOffsets[i]),
                    worldButtons[i].y + worldButtons[i].offsetY + spriteYOffsets[i],
                    0);

            int state = worldButtons[i].state;
            // the pressed sprite is drawn over the world while it is held
            if (state == 1) {
                Gbd.canvas.writeSprite(
                        worldButtons[i].sprites[1],
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX),
                        worldButtons[i].y + worldButtons[i].offsetY,
                        0);
            }
            // Stats rows for the four worlds only: stars as a two-digit count over a fixed 30,
            // then the completion percent in up to three digits.
            if (i != 4) {
                Gbd.canvas.writeSprite(
                        534,
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX),
                        worldButtons[i].y + worldButtons[i].offsetY + 175,
                        0);
                CCToolKit.showNum(
                        digitSprites,
                        starCounts[i],
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX) + 132,
                        worldButtons[i].y + worldButtons[i].offsetY + 175 + 11,
                        12,
                        2,
                        0,
                        1);
                Gbd.canvas.writeSprite(
                        591,
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX) + 145,
                        worldButtons[i].y + worldButtons[i].offsetY + 175 + 11,
                        0);
                CCToolKit.showNum(
                        digitSprites,
                        30,
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX) + 130 + 36,
                        worldButtons[i].y + worldButtons[i].offsetY + 175 + 11,
                        12,
                        2,
                        0,
                        1);
                Gbd.canvas.writeSprite(
                        535,
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX - 2.0f),
                        worldButtons[i].y + worldButtons[i].offsetY + 205,
                        0);
                CCToolKit.showNum(
                        digitSprites,
                        completionPercents[i],
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX - 2.0f) + 158,
                        worldButtons[i].y + worldButtons[i].offsetY + 205 + 11,
                        12,
                        3,
                        0,
                        1);
                Gbd.canvas.writeSprite(
                        592,
                        (int) (scrollX + worldButtons[i].x + worldButtons[i].offsetX - 2.0f) + 173,
                        worldButtons[i].y + worldButtons[i].offsetY + 205 + 11,
                        0);
            }
        }

        backButton.draw();
        // Five page dots from x 207, 30 px apart; the one matching pageIndex uses the highlighted
        // sprite.
        int x = 207;
        for (int i = 0; i < 5; i++) {
            if (i == pageIndex) {
                Gbd.canvas.writeSprite(533, x, 293, 0);
            } else {
                Gbd.canvas.writeSprite(532, x, 293, 0);
            }
            x += 30;
        }
    }
}
