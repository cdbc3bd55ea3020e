/*
 * Shows a result banner at (267,160): start(true) picks sprite 731 and start(false) picks 732 from
 * levelSprites. update drops it in from scale 6 while fading in (phase 0), holds it 0.8 seconds
 * (phase 1), fades it out over 0.8 seconds (phase 2) and deactivates.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCChar_LevelOver {
    public static final int[] levelSprites = new int[]{731, 732};
    public boolean active;
    public int spriteIndex;
    public float scale;
    public float scaleSpeed;
    public int phase;
    public float timer;
    public float alpha;

    public CCChar_LevelOver() {
        initDefault();
    }

    public final void update(float dt) {
        if (!active) {
            return;
        }

        switch (phase) {
            case 0:
                alpha += 5.0f * dt;
                if (alpha >= 1.0f) {
                    alpha = 1.0f;
                }

                // scaleSpeed grows 60 per second, so scale follows about 6 - 30t² and reaches 1
                // after roughly 0.41 seconds; alpha, rising 5 per second from 0.1, is full by
                // about 0.18 seconds.
                scale -= scaleSpeed * dt;
                scaleSpeed += 60.0f * dt;

                // Setting both values means phase 1 starts fully grown and fully opaque even if
                // the last step overshot.
                if (scale < 1.0f) {
                    scale = 1.0f;
                    alpha = 1.0f;
                    ++phase;
                }
                break;
            case 1:
                timer += dt;
                if (timer > 0.8f) {
                    timer = 0.0f;
                    ++phase;
                }
                break;
            case 2:
                alpha -= dt * 1.25f;
                if (alpha <= 0.0f) {
                    alpha = 0.0f;
                    ++phase;
                    active = false;
                    break;
                }
                break;
            default:
                active = false;
                break;
        }
    }

    public void initDefault() {
        active = false;
        spriteIndex = 1;
        scale = 1.0f;
        alpha = 1.0f;
        phase = 0;
    }

    public final void show() {
        if (!active) {
            return;
        }
        Gbd.canvas.writeSprite(levelSprites[spriteIndex], 267, 160, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
    }

    public void start(boolean pass) {
        active = true;
        scale = 6.0f;
        scaleSpeed = 0.0f;
        alpha = 0.1f;
        phase = 0;
        timer = 0.0f;
        if (pass) {
            spriteIndex = 0;
        } else {
            spriteIndex = 1;
        }
    }
}
