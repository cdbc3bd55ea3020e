/*
 * Shows a modal tip overlay opened by openTip with a type. Types 0 to 2 play an unlock animation
 * stepped by updatePhase: a 0.5 s delay, a sparkle run with a particle burst, then a 0.2 s pause.
 * While that animation runs (stepDone 1) the OK button is neither handled nor drawn. Type 3 shows
 * a still reward panel with input live at once. Releasing on OK or pressing back plays a sound and
 * clears isActive, which stops both update and show.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;

/**
 * Reward/unlock tip overlay.
 */
public class CCMenuTip_Unlock {
    public static final int[] titleSprites = new int[] {549, 550, 552};
    public static final int[] footerSprites = new int[] {680, 681, 557};
    public static final int[] sparkleFrames = new int[] {699, 700, 701, 702, 703, 704};
    public static final int[] particleFrames = new int[] {705, 706, 707, 708, 709, 710, 711, 712};

    public boolean isActive;
    public int tipType;
    public float elapsedTime;
    /**
     * Vertical origin of every panel sprite and of the OK button; openTip always leaves it at 40.
     */
    public int baseY;
    /**
     * Unlock animation step: 0 initial delay, 1 sparkle and particles, 2 closing pause, anything
     * higher just ends the animation.
     */
    public int phase;
    public int stepDone;
    /**
     * Sparkle frame position, advanced 20 per second; its integer part indexes sparkleFrames.
     */
    public float animProgress;
    public int resetFlag;
    public int showCheck;
    public int showSparkle;
    public int particlesActive;
    public final CCButton okButton = new CCButton();
    public float[] particleX = new float[8];
    public float[] particleY = new float[8];
    public float[] particleVelX = new float[8];
    public float[] particleVelY = new float[8];
    public final CCStageRun stageRun;

    public CCMenuTip_Unlock(CCStageRun stageRun) {
        this.stageRun = stageRun;
        isActive = false;
    }

    public void update(float delta) {
        if (!isActive) {
            return;
        }

        // For unlock tips nothing below runs until the animation clears stepDone, so OK and back
        // cannot close the tip early.
        if (tipType == 0 || tipType == 1 || tipType == 2) {
            updatePhase(delta);
            if (1 == stepDone) {
                return;
            }
        } else if (tipType == 3) {
            finishTip(delta);
        }

        CCMain.keyInput.updateKeys();
        CCMain.touchInput.savePreviousState();
        int action = -1;
        int touchX = -1;
        int touchY = -1;
        int exit = -1;

        if (CCMain.touchInput.getPrevDownId(0) != -1) {
            touchX = CCMain.touchInput.getPrevDownX(0);
            touchY = CCMain.touchInput.getPrevDownY(0);
            action = 0;
        } else if (CCMain.touchInput.getPrevMoveId(0) != -1) {
            touchX = CCMain.touchInput.getPrevMoveX(0, 0);
            touchY = CCMain.touchInput.getPrevMoveY(0, 0);
            action = 1;
        }

        if (CCMain.touchInput.getPrevUpId(0) != -1) {
            touchX = CCMain.touchInput.getPrevUpX(0);
            touchY = CCMain.touchInput.getPrevUpY(0);
            action = 2;
        }

        // Moving off the button while held un-presses it; a release counts only if it lands on the
        // button.
        if (action == 0 || action == 1) {
            if (okButton.contains(touchX, touchY, 0, 0)) {
                okButton.state = 1;
            } else {
                okButton.state = 0;
            }
        } else if (action == 2 && okButton.contains(touchX, touchY, 0, 0)) {
            okButton.state = 0;
            exit = 1;
        }

        if (CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exit = 1;
        }

        if (exit >= 0) {
            Gbd.audio.playSound(2, 1);
            isActive = false;
        }
    }

    public final void updateParticles(float delta) {
        if (particlesActive != 1) {
            return;
        }
        // Each particle starts with a negative y velocity, and this constant pull in px/s² makes
        // it rise and then fall.
        final int gravity = 1000;
        for (int i = 0; i < 8; i++) {
            particleX[i] += particleVelX[i] * delta;
            particleY[i] += particleVelY[i] * delta;
            particleVelY[i] += gravity * delta;
        }
    }

    public void finishTip(float delta) {
        stepDone = 0;
    }

    public void updatePhase(float delta) {
        // Particles move before the stepDone check, so they keep falling after the animation has
        // finished.
        updateParticles(delta);
        if (stepDone == 0) {
            return;
        }

        switch (phase) {
            case 0:
                elapsedTime += delta;
                if (elapsedTime > 0.5f) {
                    elapsedTime = 0.0f;
                    phase++;
                    Gbd.audio.playSound(0, 20);
                }
                break;
            case 1:
                showSparkle = 1;
                // At 20 per second the sparkle spans 0.3 s to reach 6. It is reset before show can
                // read frame 6, so the index stays within the six sparkleFrames. Past 2 the check
                // sprite is hidden and the burst starts once.
                animProgress += 20.0f * delta;
                if (animProgress > 2.0f) {
                    showCheck = 0;
                    if (particlesActive != 1) {
                        startParticles();
                    }
                }
                if (animProgress >= 6.0f) {
                    animProgress = 0.0f;
                    showSparkle = 0;
                    elapsedTime = 0.0f;
                    phase++;
                }
                break;
            case 2:
                elapsedTime += delta;
                if (elapsedTime > 0.2f) {
                    stepDone = 0;
                    elapsedTime = 0.0f;
                    phase++;
                }
                break;
            default:
                stepDone = 0;
                break;
        }
    }

    public void markDone() {
        stepDone = 0;
    }

    /**
     * All eight particles start at the sparkle's position; odd indices get their x speed negated
     * so the burst spreads to both sides.
     */
    public void startParticles() {
        particlesActive = 1;
        for (int i = 0; i < 8; i++) {
            particleX[i] = 178;
            particleY[i] = baseY + 4 + 75 + 33;
            particleVelX[i] = CCToolKit.Random(220) + 30;
            particleVelY[i] = -(CCToolKit.Random(100) + 40);
            if ((i & 1) == 1) {
                particleVelX[i] = -particleVelX[i];
            }
        }
    }

    public void resetTip() {
        // stepDone 1 starts the animation, and showCheck 1 keeps the check sprite visible until
        // the sparkle passes frame 2.
        stepDone = 1;
        animProgress = 0.0f;
        resetFlag = 1;
        phase = 0;
        showCheck = 1;
        elapsedTime = 0.0f;
        showSparkle = 0;
        particlesActive = 0;
    }

    public final void drawParticles() {
        if (particlesActive != 1) {
            return;
        }
        for (int i = 0; i < 8; i++) {
            Gbd.canvas.writeSprite(particleFrames[i], particleX[i], particleY[i], 5);
        }
    }

    public void drawRewardTip() {
        Gbd.canvas.writeSprite(633, 120, baseY + 4, 4);
        Gbd.canvas.writeSprite(682, 270, baseY + 4 + 24, 5);

        // Draws the first four world icons at 0.28 scale, 60 px apart.
        for (int i = 0; i < 4; i++) {
            Gbd.canvas.writeSprite(
                    CCMenuSelectWorld.worldIconSprites[i],
                    154 + i * 60,
                    baseY + 4 + 68,
                    5,
                    1.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    0.28f,
                    0.28f,
                    0.0f,
                    false,
                    false);
        }

        Gbd.canvas.writeSprite(683, 135, baseY + 4 + 140, 5);
    }

    public void drawUnlockTip() {
        Gbd.canvas.writeSprite(633, 120, baseY + 4, 4);
        Gbd.canvas.writeSprite(678, 270, baseY + 4 + 24, 5);
        // titleSprites and footerSprites are indexed by tipType, so this is valid only for the
        // unlock types 0 to 2.
        Gbd.canvas.writeSprite(
                titleSprites[tipType],
                127,
                baseY + 4 + 58,
                5,
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                0.5f,
                0.5f,
                0.0f,
                false,
                false);

        if (showCheck == 1) {
            Gbd.canvas.writeSprite(685, 156, baseY + 4 + 75, 5);
        }

        drawParticles();

        if (showSparkle == 1) {
            Gbd.canvas.writeSprite(sparkleFrames[(int) animProgress], 178, baseY + 4 + 75 + 33, 5);
        }

        Gbd.canvas.writeSprite(679, 240, baseY + 4 + 75, 5);
        Gbd.canvas.writeSprite(footerSprites[tipType], 284, baseY + 4 + 120, 5);
    }

    public void openTip(int type) {
        isActive = true;
        tipType = type;
        if (FyEvreNix.isBannerReceived()) {
            baseY = 0;
        } else {
            baseY = 40;
        }
        baseY = 40;

        // Unlock types start their animation, and type 3 skips straight to the input-ready state.
        if (tipType == 0 || tipType == 1 || tipType == 2) {
            resetTip();
        } else if (tipType == 3) {
            markDone();
        }

        okButton.layer = 5;
        okButton.setSprites(684, 664, 684, 0);
        okButton.setBounds(204, baseY + 4 + 198, 128, 40, 0, 0);
        okButton.state = 0;
    }

    public void show() {
        if (!isActive) {
            return;
        }

        if (tipType == 0 || tipType == 1 || tipType == 2) {
            drawUnlockTip();
            // During the unlock animation the OK button is not drawn, matching update, which
            // ignores it then.
            if (1 == stepDone) {
                return;
            }
        } else if (tipType == 3) {
            drawRewardTip();
        }

        okButton.show();
        if (okButton.state == 1) {
            Gbd.canvas.writeSprite(okButton.sprites[1], okButton.x, okButton.y, okButton.layer);
        }
    }
}
