/*
 * Plays a one-shot pop-up of sprite 718: start places it at (70,140), update drifts it up at 60 px
 * per second while phase 0 swells and shrinks its scale and phase 1 fades it, after which active
 * turns false and show draws nothing.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCChar_CheckPoint {
    public boolean active;
    public float posX;
    public float posY;
    public float scale;
    public float alpha;
    public int phase;
    public float angle;

    public CCChar_CheckPoint() {
        initDefault();
    }

    public final void update(float dt) {
        if (!active) {
            return;
        }

        posY -= 60.0f * dt;

        switch (phase) {
            case 0:
                angle += 3.14f * dt;
                if (angle >= 3.14f) {
                    angle = 0.0f;
                    ++phase;
                }
                // angle runs from 0 to 3.14 in about one second, so scale goes 1, then 2.5 at
                // mid-way, then back to 1.
                scale = (float) Math.sin(angle);
                scale = 1.0f + scale * 1.5f;
                break;
            case 1:
                // Alpha falls 2.5 per second, so the fade lasts about 0.4 seconds.
                alpha -= 2.5f * dt;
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
        posX = 70.0f;
        posY = 140.0f;
        scale = 1.0f;
        alpha = 1.0f;
        phase = 0;
    }

    public void start() {
        active = true;
        posX = 70.0f;
        posY = 140.0f;
        scale = 1.0f;
        alpha = 1.0f;
        phase = 0;
        angle = 0.0f;
    }

    public final void show() {
        if (!active) {
            return;
        }

        Gbd.canvas.writeSprite(718, posX, posY, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
    }
}
