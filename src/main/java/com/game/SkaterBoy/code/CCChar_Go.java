/*
 * Runs a two-stage banner animation at (267,160): mode 0 shows sprite 729 through updateGrow, and
 * when that fade ends startSecond switches to mode 1, which shows sprite 730 through updateRise
 * and then deactivates. update and show dispatch on mode; each stage steps through phase 0 (scale
 * in), 1 (hold 0.5 seconds) and 2 (fade), reusing timer and zeroing it between phases. start and
 * restart begin at mode 0, startSecond at mode 1.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCChar_Go {
    public boolean active;
    public float scale;
    public float alpha;
    public int phase;
    public int mode;
    public float timer;

    public CCChar_Go() {
        initDefault();
    }

    public final void update(float dt) {
        if (!active) {
            return;
        }
        switch (mode) {
            case 0:
                updateGrow(dt);
                break;
            case 1:
                updateRise(dt);
                break;
            default:
                active = false;
                break;
        }
    }

    public void initDefault() {
        active = false;
        scale = 1.0f;
        alpha = 1.0f;
        phase = 0;
        mode = 0;
    }

    public final void updateRise(float dt) {
        if (!active) {
            return;
        }
        switch (phase) {
            case 0:
                // timer grows 4.5 per second up to 1.61, about 0.36 seconds, where sin is close to
                // 1; scaled by 1.2 the banner peaks near 1.2 and then is set to 1 on the change to
                // phase 1.
                timer += dt * 4.5f;
                if (timer >= 1.61f) {
                    scale = 1.0f;
                    timer = 0.0f;
                    ++phase;
                } else {
                    scale = (float) Math.sin(timer);
                    scale *= 1.2f;
                }
                break;
            case 1:
                timer += dt;
                if (timer > 0.5f) {
                    timer = 0.0f;
                    ++phase;
                }
                break;
            case 2:
                // The second stage fades at 2.5 per second (0.4 seconds), slower than the first
                // stage's 4.0 per second (0.25 seconds).
                alpha -= dt * 2.5f;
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

    public final void updateGrow(float dt) {
        if (!active) {
            return;
        }
        switch (phase) {
            case 0:
                timer += dt * 4.5f;
                if (timer >= 1.61f) {
                    scale = 1.0f;
                    timer = 0.0f;
                    ++phase;
                } else {
                    // Without updateRise's factor of 1.2, scale climbs from 0 to just under 1, so
                    // setting it to 1 at the phase change barely shows.
                    scale = (float) Math.sin(timer);
                }
                break;
            case 1:
                timer += dt;
                if (timer > 0.5f) {
                    timer = 0.0f;
                    ++phase;
                }
                break;
            case 2:
                alpha -= dt * 4.0f;
                if (alpha <= 0.0f) {
                    // The end of the first fade starts the second stage instead of deactivating,
                    // so update keeps the object active across both banners.
                    startSecond();
                    break;
                }
                break;
            default:
                startSecond();
                break;
        }
    }

    public void restart() {
        start();
    }

    public void startSecond() {
        active = true;
        scale = 0.0f;
        alpha = 1.0f;
        phase = 0;
        timer = 0.0f;
        mode = 1;
    }

    public final void show() {
        if (!active) {
            return;
        }
        switch (mode) {
            case 0:
                showFirst();
                break;
            case 1:
                showSecond();
                break;
        }
    }

    public void start() {
        active = true;
        scale = 0.0f;
        alpha = 1.0f;
        phase = 0;
        timer = 0.0f;
        mode = 0;
    }

    public final void showSecond() {
        if (!active) {
            return;
        }
        Gbd.canvas.writeSprite(730, 267, 160, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
    }

    public final void showFirst() {
        if (!active) {
            return;
        }
        Gbd.canvas.writeSprite(729, 267, 160, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
    }
}
