/*
 * Drives a CCNode by hand once the game has started. The tests check how applyFrame copies a
 * frame's motion, timer, sprite and hit box, how status bits hold those parts back, how
 * updatePhysics and updateAnimation advance the node, and that update draws only a visible node.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.root.CCNode;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCNodeTest
{
    /** A node on sheet sprites 0 to 2 (36x64, origin 18,64): frame 0 moves, frame 1 stands. */
    static CCNode node()
    {
        CCNode node = new CCNode();
        node.frameSpriteIds = new int[][] {{0, 1, 2}, {3}};
        // Frame 0 gives velX 65536 (1.0), accY 131072 (2.0), a timer of 32768 (0.5) and 3
        // animation frames, as the assertions below expect.
        node.frameData = new int[][] {{65536, 0, 0, 0, 131072, 0, 32768, 3}, {0, 0, 0, 0, 0, 0, 65536, 1}};
        node.mIsVisible = true;
        node.mStatus = 0x8000;
        return node;
    }

    @Test
    public void aRequestedFrameSetsMotionSpriteAndHitBox()
    {
        GameDriver d = new GameDriver();
        d.run(1000);
        CCNode node = node();
        node.mStatus |= 0x10;
        node.applyFrame();
        // Applying clears the request bit 0x8000 and keeps the unrelated 0x10.
        assertEquals(0x10, node.mStatus);
        assertEquals(65536, node.mVelX);
        assertEquals(131072, node.mAccY);
        assertEquals(3, node.frameCount);
        assertEquals(32768, node.frameTimer);
        assertEquals(0, node.mSpriteId);
        // The box comes from sprite 0's 36x64 size and its 18,64 origin: left -18, right 18, up
        // -64.
        assertEquals(-18, node.mHitLeft);
        assertEquals(18, node.mHitRight);
        assertEquals(-64, node.mHitUp);
        // All five bits from 0x800 to 0x8000 are clear after the frame is applied.
        assertEquals(0x800 | 0x1000 | 0x2000 | 0x4000 | 0x8000, ~node.mStatus & 0xF800);

        node.mFlipX = true;
        node.updateHitBoxes();
        assertEquals(18, node.mHitLeft);

        // The results fit velocity being updated before position: velY is 0 + 2.0 × 0.5 = 1.0,
        // then y += 1.0 × 0.5 = 0.5, and x += 1.0 × 0.5 = 0.5.
        node.updatePhysics(0.5f);
        assertEquals(65536, node.mVelY);
        assertEquals(32768, node.mXVal);
        assertEquals(32768, node.mYVal);

        // The frame steps 0 → 1 with no time passed, 1 → 2 after 1.0, then wraps to 0 after 0.5,
        // which marks the animation finished.
        node.updateAnimation(0.0f);
        assertEquals(1, node.animFrame);
        assertEquals(1, node.mSpriteId);
        node.updateAnimation(1.0f);
        assertEquals(2, node.animFrame);
        node.updateAnimation(0.5f);
        assertEquals(0, node.animFrame);
        assertTrue(node.animationFinished);
    }

    @Test
    public void statusBitsFreezeVelocityAccelerationAnimationAndSprite()
    {
        GameDriver d = new GameDriver();
        d.run(1000);
        CCNode node = node();
        node.mVelX = 7;
        node.mAccX = 9;
        node.mSpriteId = 2;
        // With these bits set beside the request bit, the applied frame leaves velocity,
        // acceleration, sprite and animation frame as they were.
        node.mStatus = 0x8000 | 0x2000 | 0x1000 | 0x4000 | 0x800;
        node.applyFrame();
        assertEquals(7, node.mVelX);
        assertEquals(9, node.mAccX);
        assertEquals(2, node.mSpriteId);
        assertEquals(0, node.animFrame);

        // With only 0x2000 and 0x4000 set, acceleration does not change velocity, yet the node
        // still moves, and the animation frame holds even after 10 seconds.
        node.mStatus = 0x2000 | 0x4000;
        node.mVelX = 65536;
        node.mAccX = 65536;
        node.updatePhysics(1.0f);
        assertEquals(65536, node.mVelX);
        assertEquals(65536, node.mXVal);
        node.updateAnimation(10.0f);
        assertEquals(0, node.animFrame);
    }

    @Test
    public void onlyAVisibleNodeIsDrawnAtItsWholePixel()
    {
        GameDriver d = new GameDriver();
        d.run(1000);
        CCNode node = node();
        node.frameIndex = 1;
        // x is 10.5 in 16.16; the node is expected at pixel 10, so the fraction is dropped.
        node.mXVal = 10 << 16 | 0x8000;
        node.mYVal = 20 << 16;
        node.mDepth = 3;
        node.update(0.0f);
        node.mIsVisible = false;
        // The second update has the node hidden and draws nothing, so the frame holds the sprite
        // exactly once.
        node.update(0.0f);
        d.nextFrame();
        int drawn = 0;
        for (CCCanvas.Sprite s : Gbd.canvas.frame)
        {
            if (s.id == 3 && s.x == 10 && s.y == 20 && s.layer == 3)
            {
                drawn++;
            }
        }
        assertEquals(1, drawn);
        assertFalse(node.mIsVisible);
    }
}
