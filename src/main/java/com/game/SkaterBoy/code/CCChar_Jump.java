/*
 * Animates a sprite and a shadow copy (sprite 720) rising from (225,120) after start. Phase 0
 * swells the scale while pulling the sprite left and the shadow right, phase 1 pauses 0.1 seconds,
 * and phase 2 fades the sprite while the shadow flies right and up to a clamped corner,
 * deactivating after 0.6 seconds. y climbs 70 px per second throughout.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCChar_Jump {
    public boolean active;
    public int spriteId;
    public float x;
    public float y;
    public float scale;
    public float shadowX;
    public float shadowY;
    public float alpha;
    public int phase;
    public float timer;
    public final CCStageRun stage;

    public CCChar_Jump(CCStageRun stage) {
        this.stage = stage;
        initDefault();
    }

    public final void update(float dt) {
        if (!active) {
            return;
        }

        y += -70.0f * dt;

        switch (phase) {
            case 0:
                timer += 5.0f * dt;
                if (timer >= 3.14f) {
                    // On the step that ends the phase the timer is zeroed before sin is taken, so
                    // scale comes out exactly 1 going into phase 1.
                    timer = 0.0f;
                    ++phase;
                }

                scale = (float) Math.sin(timer);
                scale = 1.0f + scale * 0.5f;

                // At peak scale 1.5 the sprite sits at 222.5 and the shadow at 237.5, 15 px apart;
                // at scale 1 they are 10 px apart.
                x = 230.0f - 5.0f * scale;
                shadowX = 230.0f + 5.0f * scale;
                shadowY = y;
                break;
            case 1:
                timer += dt;
                if (timer > 0.1f) {
                    timer = 0.0f;
                    ++phase;
                }
                shadowY = y;
                break;
            case 2:
                timer += dt;
                if (timer > 0.6f) {
                    timer = 0.0f;
                    ++phase;
                    active = false;
                }

                if (alpha <= 0.0f) {
                    alpha = 0.0f;
                } else {
                    alpha -= 2.5f * dt;
                    if (alpha <= 0.0f) {
                        alpha = 0.0f;
                    }
                }

                // From shadowX 235 the shadow would cover about 237 px in 0.6 seconds, so the
                // clamp at 467 stops it before the phase ends.
                shadowX += 394.99997f * dt;
                shadowY += -88.39999f * dt;

                if (shadowX > 467.0f) {
                    shadowX = 467.0f;
                }
                if (shadowY < 16.0f) {
                    shadowY = 16.0f;
                }

                break;
            default:
                active = false;
                break;
        }
    }

    public void initDefault() {
        active = false;
        spriteId = -1;
        scale = 1.0f;
        alpha = 1.0f;
        phase = 0;
    }

    public final void show() {
        if (!active) {
            return;
        }

        Gbd.canvas.writeSprite(spriteId, x, y, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
        Gbd.canvas.writeSprite(720, shadowX, shadowY, 3, 1.0f, 1.0f, 1.0f, 1.0f, scale, scale, 0.0f, false, false);
    }

    public void start(int spriteId) {
        active = true;
        this.spriteId = spriteId;
        x = 225.0f;
        y = 120.0f;
        shadowX = 235.0f;
        shadowY = 120.0f;
        scale = 0.0f;
        alpha = 1.0f;
        phase = 0;
        timer = 0.0f;
    }
}
