/*
 * Calls the player's collision, block, speed and ground rules directly on stage 0 with hand-set
 * state instead of riding to each case. The player helper makes the skater airborne at a chosen
 * posY and previous posY with a 16.16 fixed-point jump force, where 65536 is 1.0, and full lives.
 * resolveCollision returns 0, 1 or 2 in these cases: 1 goes with a landing, 2 with a lost life,
 * and 0 with neither.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.code.CCPlayer;
import com.game.SkaterBoy.script.CCPieceAttrScript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest
{
    /**
     * Attribute rows passed as the path argument. The tests fix only their effects: GROUND can be
     * landed on and ridden, BLOCK can be landed on from above or run into, and landing on DEADLY
     * costs a life.
     */
    static final int[] GROUND = {1, 0, 0, 0, 0, 0, 0, 0};
    static final int[] BLOCK = {2, 0, 0, 0, 0, 0, 0, 128};
    static final int[] DEADLY = {1, 1, 0, 0, 0, 0, 0, 0};

    /**
     * Overwrites the driver's own player rather than making a new one, so each call resets the
     * same object and puts lives back to 5.
     */
    static CCPlayer player(GameDriver d, int posY, int prevPosY, int jumpForce)
    {
        CCPlayer p = d.player();
        p.posY = posY;
        p.prevPosY = prevPosY;
        p.jumpForceFixed = jumpForce;
        p.jumping = true;
        p.phase = 0;
        p.lives = 5;
        return p;
    }

    @Test
    public void aFallingSkaterLandsNearTheSurfaceOrOnTopOfABlock()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        // Falling from 390 to 396 with no force lands on the surface at 400, snapping posY to 400
        // and ending the jump. At 394 with force 65536 it is not caught and stays airborne.
        CCPlayer p = player(d, 396, 390, 0);
        assertEquals(1, p.resolveCollision(400, GROUND));
        assertEquals(400, p.posY);
        assertFalse(p.jumping);

        p = player(d, 394, 390, 65536);
        assertEquals(0, p.resolveCollision(400, GROUND));
        assertTrue(p.jumping);

        // On BLOCK, moving from 390, above the top at 400, to 450 lands on top at 400. Moving from
        // 420, already below the top, neither lands nor costs a life.
        p = player(d, 450, 390, 65536);
        assertEquals(1, p.resolveCollision(400, BLOCK));
        assertEquals(400, p.posY);

        p = player(d, 450, 420, 65536);
        assertEquals(0, p.resolveCollision(400, BLOCK));
        assertEquals(5, p.lives);
    }

    @Test
    public void runningIntoABlockOrLandingOnADeadlyPathCostsALife()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        // At 450 with no vertical motion against BLOCK at 400, the skater has run into it: result
        // 2, one life lost and phase 1. The same on GROUND at 470 is neither.
        CCPlayer p = player(d, 450, 450, 0);
        assertEquals(2, p.resolveCollision(400, BLOCK));
        assertEquals(4, p.lives);
        assertEquals(1, p.phase);

        p = player(d, 470, 470, 0);
        assertEquals(0, p.resolveCollision(400, GROUND));
        assertEquals(5, p.lives);

        // Landing from 395 to 402 on DEADLY returns 2 and costs a life.
        p = player(d, 402, 395, 65536);
        assertEquals(2, p.resolveCollision(400, DEADLY));
        assertEquals(4, p.lives);

        // Same surface 400 with different y values: DEADLY at 400 gives 0, BLOCK at 520 gives 2
        // but at 528 gives 1, and GROUND at 464 gives 1.
        assertEquals(0, p.classifyBlock(400, 400, DEADLY));
        assertEquals(2, p.classifyBlock(400, 520, BLOCK));
        assertEquals(1, p.classifyBlock(400, 528, BLOCK));
        assertEquals(1, p.classifyBlock(400, 464, GROUND));
    }

    @Test
    public void speedsFollowTheBoostCapTheFloorAndTheJump()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCPlayer p = d.player();
        p.phase = 0;
        // Seven boosts in a row all succeed and bring boostedSpeed to 400 in fixed point. After
        // 1000 it has decayed to about 360 (within 2), and after a long run it rests at the floor
        // of 160.
        for (int i = 0; i < 7; i++)
        {
            assertTrue(p.tryBoost());
        }
        assertEquals(400 << 16, p.boostedSpeed);
        d.run(1000);
        assertEquals(400 - 40, p.boostedSpeed >> 16, 2);
        // The camera's left edge trails the skater by 150.
        assertEquals(p.posX - 150, d.stage().map.scrollX);
        d.run(10000);
        assertEquals(160 << 16, p.boostedSpeed);
        // A jump sets jumpForceFixed to -380 in fixed point. With moveState 2, both jump and boost
        // are refused.
        assertTrue(p.tryJump());
        assertEquals(-380 << 16, p.jumpForceFixed);
        p.moveState = 2;
        assertFalse(p.tryJump());
        assertFalse(p.tryBoost());
    }

    @Test
    public void theGroundFollowsTheRampsAndKeepsItsHeightPastAPiece()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCPlayer p = d.player();
        // findGroundY samples stage 0's ground: 448, 416, 448 and 600 at these x values, and -1 at
        // x 3100 with y 480. readPath returns 480 << 16 at 3100 for a piece starting at 2560, and
        // -1 when asked at 2500 instead.
        assertEquals(448, p.findGroundY(1152, 460, 0));
        assertEquals(416, p.findGroundY(1500, 420, 0));
        assertEquals(448, p.findGroundY(1920, 440, 0));
        assertEquals(600, p.findGroundY(3150, 590, 0));
        assertEquals(-1, p.findGroundY(3100, 480, 0));
        assertEquals(480 << 16, CCPieceAttrScript.readPath(400, 2560, 480, 3100));
        assertEquals(-1, CCPieceAttrScript.readPath(400, 2560, 480, 2500));
    }
}
