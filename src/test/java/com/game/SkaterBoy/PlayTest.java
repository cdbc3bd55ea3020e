/*
 * Plays stage 0 through the GameDriver to check boosting, jumping, combos and score, the trick
 * hint past the rail, lives lost at the hazard and the pit, and the lost result on the last life.
 * drawnAt looks in the current canvas frame for a sprite id at an exact spot. rideTo keeps the
 * skater moving without jumping. The positions asserted here, such as the checkpoint at 2200, the
 * hazard at 2700 and the loss near 4000, come from stage 0's layout and change with its data.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.SkaterBoy.Menu.CCGameInf;
import com.game.SkaterBoy.Menu.CCMenuResult;
import com.game.SkaterBoy.code.CCPlayer;
import com.game.SkaterBoy.script.CCSpecialPieceCell;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
    /**
     * Needs the exact id and exact coordinates in Gbd.canvas.frame; a sprite drawn one pixel off
     * counts as absent.
     */
    static boolean drawnAt(int id, int x, int y)
    {
        for (CCCanvas.Sprite s : Gbd.canvas.frame)
        {
            if (s.id == id && s.x == x && s.y == y)
            {
                return true;
            }
        }
        return false;
    }

    /** Rides on without jumping until the skater is at x or has lost a life. */
    static void rideTo(GameDriver d, int x, int lives)
    {
        // Stops after 300 steps, on reaching x, or as soon as lives differ from the given value,
        // so callers pass the current lives to stop right after a loss. Example: rideTo(d, 4000,
        // 5) ends at the first step where lives drop to 4, even with posX still under 4000.
        for (int i = 0; i < 300 && d.player().posX < x && d.player().lives == lives; i++)
        {
            // Every tenth step boosts instead of running, which keeps the speed up; at most 270
            // steps run 100 each.
            if (i % 10 == 0)
            {
                d.boost();
            }
            else
            {
                d.run(100);
            }
        }
    }

    @Test
    public void boostAndJumpCarryTheSkaterToTheFinish()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCGameInf hud = d.stage().gameInf;
        // Sprite 538 is at (152, 16) before riding and sprite 540 is there once two combos are
        // done; the test ties the sprite only to that count.
        assertTrue(drawnAt(538, 152, 16));
        rideTo(d, 1500, 5);
        // Combos and score are each split between a committed total and a running value, so the
        // tests compare the sums; two combos give 2 * 1000 + 2 * 200 = 2400.
        assertEquals(2, hud.totalCombos + hud.comboCount);
        assertTrue(drawnAt(540, 152, 16));
        assertEquals(2 * 1000 + 2 * 200, hud.totalScore + hud.roundScore);

        // A clean ride to the finish must give a cleared result with all three stars, five combos,
        // a score equal to the HUD sum and no life lost.
        d.rideToFinish();
        CCMenuResult result = d.stage().resultMenu;
        assertTrue(result.showing);
        assertTrue(result.cleared);
        assertEquals(5, hud.totalCombos + hud.comboCount);
        assertEquals(hud.totalScore + hud.roundScore, result.score);
        assertTrue(result.star1Earned && result.star2Earned && result.star3Earned);
        assertEquals(5, d.player().lives);
    }

    @Test
    public void aTapOnJumpWithinOneFrameStartsTheRunAndReleasesTheButton()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        // Press and release both come before a single run(100), so they fall in one frame. The run
        // must still start (phase 0), and the jump button must be back at frame 0 with no pointer
        // held (-1).
        d.touch(MotionEvent.ACTION_DOWN, 434, 280);
        d.touch(MotionEvent.ACTION_UP, 434, 280);
        d.run(100);
        CCPlayer p = d.player();
        assertEquals(0, p.phase);
        assertEquals(0, p.jumpButton.frameIndex);
        assertEquals(-1, p.jumpButton.pointerId);
    }

    @Test
    public void pastSixThousandAJumpOverTheRailWaitsForATrick()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCPlayer p = d.player();
        // Jumps once between x 2990 and 3080 when not airborne, boosts every eighth step below
        // 5900 and otherwise runs 50, stopping at 6190 or after 400 steps.
        for (int i = 0; i < 400 && p.posX < 6190; i++)
        {
            if (p.posX > 2990 && p.posX < 3080 && !p.jumping)
            {
                d.jump();
            }
            else if (i % 8 == 0 && p.posX < 5900)
            {
                d.boost();
            }
            else
            {
                d.run(50);
            }
        }
        // The jump past 6190 shows the trick hint and sprite 517, and the skater then holds still.
        // The next jump clears the hint, sets showManage.state to 5 and lets him move on.
        d.jump();
        d.run(300);
        assertTrue(d.stage().help.hintShown);
        assertTrue(d.drawn(517));
        int x = p.posX;
        d.run(300);
        assertEquals(x, p.posX);
        d.jump();
        assertFalse(d.stage().help.hintShown);
        assertEquals(5, p.showManage.state);
        assertTrue(p.posX > x);
    }

    @Test
    public void theHazardAndThePitCostALifeAndTheCheckpointRestores()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCPlayer p = d.player();
        // Piece 5 is the hazard; when the checkpoint is taken it lies beyond scrollX + 534 + 10
        // and is not visible.
        CCSpecialPieceCell hazard = d.piece(5);
        rideTo(d, 2250, 5);
        // Riding past 2200 stores the checkpoint in p.memory.
        assertEquals(2200, p.memory.posX);
        assertTrue(hazard.x > d.stage().map.scrollX + 534 + 10);
        assertEquals(2700, hazard.x);
        assertEquals(0, hazard.visible);
        // Runs in steps of 50 until the hazard is within 150 ahead, then jumps into it. After 3000
        // one life is gone and the skater waits at the checkpoint (2200, 480) with phase -1, and
        // the HUD shows 4 lives.
        for (int i = 0; i < 100 && hazard.x - p.posX > 150; i++)
        {
            d.run(50);
        }
        d.jump();
        d.run(3000);
        assertEquals(4, p.lives);
        assertEquals(-1, p.phase);
        assertEquals(2200, p.posX);
        assertEquals(480, p.posY);
        assertEquals(4, d.stage().gameInf.lives);

        // Riding on with 4 lives stops at the next loss near 4000. There posY is past 480, below
        // the ground height the skater rides at, and after 3000 he is back at 2200.
        rideTo(d, 4000, 4);
        assertEquals(3, p.lives);
        assertTrue(p.posY > 480);
        d.run(3000);
        assertEquals(2200, p.posX);
    }

    @Test
    public void theLastLifeLostEndsInTheLostResult()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        // With lives set to 1 directly, the pit takes the last life and after 4000 the lost result
        // shows, with button 3 at frame 0.
        d.player().lives = 1;
        rideTo(d, 4000, 1);
        assertEquals(0, d.player().lives);
        d.run(4000);
        CCMenuResult result = d.stage().resultMenu;
        assertTrue(result.showing);
        assertFalse(result.cleared);
        assertEquals(0, result.buttons[3].frameIndex);
    }
}
