/*
 * Moves, animates and draws one sprite. Position, velocity and acceleration are 16.16 fixed-point
 * integers, and frameData rows plus frameSpriteIds supply per-animation motion, timing and sprite
 * ids. While the node is visible, each update applies a pending animation change, integrates
 * motion, steps the animation, runs the optional behavior and draws. Bits of mStatus steer this:
 * 0x8000 requests the frameIndex row, 0x2000 keeps velocity fixed, 0x1000 keeps acceleration,
 * 0x4000 holds the animation, and 0x800 leaves sprite id and hit box alone.
 */
package com.game.SkaterBoy.root;

import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCNode implements CCObject
{
    public int[][] frameSpriteIds;
    public int[][] frameData;
    /**
     * Optional hook run after animation on each visible update and given every touch event.
     */
    public CCNodeFun behavior;
    public boolean mIsVisible;
    public boolean animationFinished;
    public int lastStatus;
    public int mStatus;
    public int mSpriteId;
    public int currentFrame;
    public int frameIndex;
    public int frameCount;
    public int animFrame;
    /**
     * Elapsed time in the current animation frame, in seconds scaled by 65536; frameDuration uses
     * the same scale.
     */
    public int frameTimer;
    public boolean mIsAssignOrigin;
    public int mOriginX;
    public int mOriginY;
    public int mXVal;
    public int mYVal;
    public int mZVal;
    public int mVelX;
    public int mVelY;
    public int mVelZ;
    public int mAccX;
    public int mAccY;
    public int mAccZ;
    public int mHitLeft;
    public int mHitRight;
    public int mHitUp;
    public int mHitDown;
    public int mHitFront;
    public int mHitBack;
    public int mDepth;
    public float mScaleX;
    public float mScaleY;
    public boolean mFlipX;
    public boolean mFlipY;
    public float mRotation;
    public float mRed;
    public float mGreen;
    public float mBlue;
    public float mAlpha;
    public int frameDuration;
    
    /**
     * frameSpriteIds and frameData start null and must be assigned before mStatus gets 0x8000 or
     * an animation frame advances.
     */
    public CCNode() {
        this.frameSpriteIds = null;
        this.frameData = null;
        this.behavior = null;
        this.init();
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.behavior != null) {
            this.behavior.onTouchEvent(event);
        }
        return false;
    }
    
    @Override
    public void update(final float deltaTime) {
        if (!this.mIsVisible) {
            return;
        }
        this.applyFrame();
        this.updatePhysics(deltaTime);
        this.updateAnimation(deltaTime);
        if (this.behavior != null) {
            this.behavior.update(deltaTime);
        }
        // Checked again because the behavior may hide the node, which then skips this frame's
        // draw.
        if (!this.mIsVisible) {
            return;
        }
        this.draw();
    }

    @Override
    public void onPause() {
        
    }

    /**
     * Shifting by 16 drops the fraction, so mXVal 0x00640000 draws at x 100. The second branch
     * also passes mOriginX and mOriginY.
     */
    public final void draw() {
        if (!this.mIsAssignOrigin) {
            Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal >> 16, this.mYVal >> 16, this.mDepth, this.mRed, this.mGreen, this.mBlue, this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation, this.mFlipX, this.mFlipY);
        }
        else {
            Gbd.canvas.writeSprite(this.mSpriteId, this.mXVal >> 16, this.mYVal >> 16, this.mDepth, this.mOriginX, this.mOriginY, this.mRed, this.mGreen, this.mBlue, this.mAlpha, this.mScaleX, this.mScaleY, this.mRotation, this.mFlipX, this.mFlipY);
        }
    }
    
    /**
     * Flipping swaps the edges: with mFlipX set, mHitLeft takes the sprite's right edge and
     * mHitRight its left. Depth edges ignore flips, and bit 0x800 leaves all old values in place.
     */
    public final void updateHitBoxes() {
        final CCCanvas canvas = Gbd.canvas;
        if ((this.mStatus & 0x800) == 0x0) {
            if (!this.mFlipX) {
                this.mHitLeft = canvas.getXHitL(this.mSpriteId);
            }
            else {
                this.mHitLeft = canvas.getXHitR(this.mSpriteId);
            }
            if (!this.mFlipX) {
                this.mHitRight = canvas.getXHitR(this.mSpriteId);
            }
            else {
                this.mHitRight = canvas.getXHitL(this.mSpriteId);
            }
            if (!this.mFlipY) {
                this.mHitUp = canvas.getYHitU(this.mSpriteId);
            }
            else {
                this.mHitUp = canvas.getYHitD(this.mSpriteId);
            }
            if (!this.mFlipY) {
                this.mHitDown = canvas.getYHitD(this.mSpriteId);
            }
            else {
                this.mHitDown = canvas.getYHitU(this.mSpriteId);
            }
            this.mHitFront = canvas.getZHitF(this.mSpriteId);
            this.mHitBack = canvas.getZHitB(this.mSpriteId);
        }
    }

    /**
     * Each step truncates to int. With mVelX 3276800 (50 << 16) and deltaTime 0.02, mXVal grows by
     * 65536, one pixel. Bit 0x2000 skips the acceleration step so velocity stays fixed.
     */
    public final void updatePhysics(final float deltaTime) {
        if ((this.mStatus & 0x2000) == 0x0) {
            this.mVelX = (int)(this.mVelX + this.mAccX * deltaTime);
            this.mVelY = (int)(this.mVelY + this.mAccY * deltaTime);
            this.mVelZ = (int)(this.mVelZ + this.mAccZ * deltaTime);
        }
        this.mXVal = (int)(this.mXVal + this.mVelX * deltaTime);
        this.mYVal = (int)(this.mYVal + this.mVelY * deltaTime);
        this.mZVal = (int)(this.mZVal + this.mVelZ * deltaTime);
    }
    
    public final void updateAnimation(final float deltaTime) {
        this.animationFinished = false;
        if ((this.mStatus & 0x4000) == 0x0) {
            // Example: frameDuration 6553 and a capped step of 0.02857 add about 1872 per update,
            // so the frame advances on the fourth update and 935 carries over.
            this.frameTimer = (int)(this.frameTimer + deltaTime * 65536.0f);
            if (this.frameTimer >= this.frameDuration) {
                // Subtracting keeps the remainder, but only one frame advances per update, however
                // far the timer ran ahead.
                this.frameTimer -= this.frameDuration;
                ++this.animFrame;
                if (this.animFrame >= this.frameCount) {
                    this.animFrame = 0;
                    // True only for the update that wraps to frame 0, since it is reset at the
                    // start of each call.
                    this.animationFinished = true;
                }
                this.mSpriteId = this.frameSpriteIds[this.currentFrame][this.animFrame];
                this.updateHitBoxes();
            }
        }
    }
    
    /**
     * Row layout used here: [0..2] velocity, [3..5] acceleration, [6] frame duration, [7] frame
     * count.
     */
    public final void applyFrame() {
        if ((this.mStatus & 0x8000) != 0x0) {
            final int frame = this.currentFrame = this.frameIndex;
            if ((this.mStatus & 0x2000) == 0x0) {
                this.mVelX = this.frameData[frame][0];
                this.mVelY = this.frameData[frame][1];
                this.mVelZ = this.frameData[frame][2];
            }
            if ((this.mStatus & 0x1000) == 0x0) {
                this.mAccX = this.frameData[frame][3];
                this.mAccY = this.frameData[frame][4];
                this.mAccZ = this.frameData[frame][5];
            }
            this.frameDuration = this.frameData[frame][6];
            this.frameCount = this.frameData[frame][7];
            if ((this.mStatus & 0x4000) == 0x0) {
                this.animFrame = 0;
                // Starting the timer at a full duration makes the updateAnimation call in the same
                // update advance at once. The first sprite drawn after a change is therefore index
                // 1, or index 0 again when frameCount is 1.
                this.frameTimer = this.frameDuration;
            }
            if ((this.mStatus & 0x800) == 0x0) {
                this.mSpriteId = this.frameSpriteIds[this.currentFrame][this.animFrame];
                this.updateHitBoxes();
            }
            // -63489 is 0xFFFF07FF: bits 0x800, 0x1000, 0x2000, 0x4000 and 0x8000 are cleared and
            // the other bits kept.
            this.mStatus &= -63489;
        }
    }
    
    /**
     * Resets state and hides the node but keeps frameSpriteIds, frameData, behavior and
     * frameDuration; scale is 1 and all colour channels are 1.
     */
    public final void init() {
        this.mIsVisible = false;
        this.lastStatus = 0;
        this.mStatus = 0;
        this.mSpriteId = 0;
        this.currentFrame = 0;
        this.frameIndex = 0;
        this.frameCount = 0;
        this.animFrame = 0;
        this.frameTimer = 0;
        this.mIsAssignOrigin = false;
        this.mOriginX = 0;
        this.mOriginY = 0;
        this.mXVal = 0;
        this.mYVal = 0;
        this.mZVal = 0;
        this.mVelX = 0;
        this.mVelY = 0;
        this.mVelZ = 0;
        this.mAccX = 0;
        this.mAccY = 0;
        this.mAccZ = 0;
        this.mHitLeft = 0;
        this.mHitRight = 0;
        this.mHitUp = 0;
        this.mHitDown = 0;
        this.mHitFront = 0;
        this.mHitBack = 0;
        this.mDepth = 0;
        this.mScaleX = 1.0f;
        this.mScaleY = 1.0f;
        this.mFlipX = false;
        this.mFlipY = false;
        this.mRotation = 0.0f;
        this.mRed = 1.0f;
        this.mGreen = 1.0f;
        this.mBlue = 1.0f;
        this.mAlpha = 1.0f;
        this.animationFinished = false;
    }
}
