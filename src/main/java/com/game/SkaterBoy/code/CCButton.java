/*
 * Models a touch button with a position, a hit box and three sprite slots (up, down, off).
 * handleTouch turns touch events into state (1 while held) and touchState, where 2 marks a press
 * released inside; draw paints the sprite chosen by frameIndex and, while held, the down sprite
 * over it. A separate countdown runs from startTimer and is decreased by selfUpdate each frame.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCButton {
    public int state;
    public int touchState;
    public float timer;
    public boolean timerActive;


    public int x;
    public int y;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int layer;
    public final int[] sprites;
    public int frameIndex;
    public int pointerId;

    public CCButton() {
        sprites = new int[3];
        initDefault();
    }

    public void setBounds(int x, int y, int width, int height, int offsetX, int offsetY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setSprites(int up, int down, int off, int frameIndex) {
        this.frameIndex = frameIndex;
        sprites[0] = up;
        sprites[1] = down;
        sprites[2] = off;
    }

    // Returns the event when the touch is inside the button, otherwise -1.
    public int handleTouch(int event, int touchX, int touchY) {
        if (contains(touchX, touchY, 0, 0)) {
            if (event == 0) {
                touchState = 1;
            }
            if (event == 0 || event == 1) {
                touchState = 1;
                state = 1;
            } else if (event == 2) {
                state = 0;
                // Only a touch already pressed inside reaches touchState 2 on release (event 2); a
                // release without a prior press resets it to 0.
                if (touchState == 1) {
                    touchState = 2;
                } else {
                    touchState = 0;
                }
            }
        } else {
            // Outside the box, a held press (touchState 1) survives event -1 but any other event
            // cancels it, and state is cleared only for events other than -1; the caller gets -1
            // either way.
            if (touchState == 1) {
                if (event != -1) {
                    touchState = 0;
                }
            } else {
                touchState = 0;
            }
            if (event != -1) {
                state = 0;
            }
            event = -1;
        }
        return event;
    }

    public final void selfUpdate(float dt) {
        if (timerActive) {
            if (timer > 0.0f) {
                timer -= dt;
            } else {
                timerActive = false;
            }
        }
    }

    public void initDefault() {
        resetTimer();
        touchState = 0;
        state = 0;
        frameIndex = -1;
        for (int i = 0; i < 3; ++i) {
            sprites[i] = -1;
        }
        layer = 0;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        offsetX = 0;
        offsetY = 0;
        pointerId = 0;
    }

    public final void startTimer(float time) {
        timer = time;
        timerActive = true;
    }

    public final void resetTimer() {
        timer = 0.0f;
        timerActive = false;
    }

    public void draw() {
        show();
        if (state == 1) {
            Gbd.canvas.writeSprite(sprites[1], x + offsetX, y + offsetY, layer);
        }
    }

    public void show() {
        if (frameIndex != -1 && sprites[frameIndex] != -1) {
            Gbd.canvas.writeSprite(sprites[frameIndex], x + offsetX, y + offsetY, layer);
        }

    }

    // Checks whether the button position lies within the area around the touch point.
    public final boolean contains(int px, int py, int w, int h) {
        // Reduces to x in [px-width, px+w] and y in [py-height, py+h). With w = h = 0 as
        // handleTouch passes, a button at x 100, width 40, accepts touch x 100 to 140; px 120
        // gives 80 <= 100 <= 120.
        if (px - width <= x
                && x <= px - width + (w + width)
                && py - height <= y
                && y < py - height + (h + height)) {
            return true;
        }
        return false;
    }
}
