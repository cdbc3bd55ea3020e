/*
 * Checks the result panel after a stage ends: what a clear saves, the achievement for a first
 * clear of stage index 71, retry and select, the world unlock at the tenth stage with its tip
 * panel, and a continue after losing. finish ends the stage through showStageResult and waits
 * until the panel's phase reaches 255. Saved values are checked both in CCStageInf and by reading
 * Skateboard.ini with DataInputStream at fixed offsets, so any change to the record layout moves
 * those offsets.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.Menu.CCMenuResult;
import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCStageInf;
import com.rabbit.gbd.Gbd;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Achievements;

@RunWith(RobolectricTestRunner.class)
public class ResultTest
{
    /** The stage ends as the player code ends it, and the panel is waited for. */
    static CCMenuResult finish(GameDriver d, boolean cleared)
    {
        d.player().showStageResult(cleared);
        d.run(4000);
        assertEquals(255, d.stage().resultMenu.phase);
        return d.stage().resultMenu;
    }

    @Test
    public void aClearWithAFallSavesScoreAndTheStarsEarned() throws Exception
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        // Riding to 4000 costs a life in the pit, and the clear then misses star 2 but keeps stars
        // 1 and 3. PlayTest gets all three with no life lost.
        PlayTest.rideTo(d, 4000, 5);
        assertEquals(4, d.player().lives);
        d.run(3000);
        d.rideToFinish();
        CCMenuResult result = d.stage().resultMenu;
        assertTrue(result.cleared);
        assertTrue(result.star1Earned && !result.star2Earned && result.star3Earned);
        assertTrue(CCStageInf.levelPassed[0] && CCStageInf.levelStar1[0]);
        assertFalse(CCStageInf.levelStar2[0]);
        assertTrue(CCStageInf.levelStar3[0]);
        assertEquals(result.score, CCStageInf.levelScore[0]);
        // Clearing stage 0 raises world 0's unlock count to 2.
        assertEquals(2, CCStageInf.worldUnlocked[0]);

        // The tap at (419, 280) goes on to stage index 1; no achievement unlocks for this clear.
        d.tap(419, 280);
        d.run(400);
        assertEquals(1, d.stage().currentStage);
        assertTrue(Achievements.unlocked.isEmpty());
        DataInputStream in = new DataInputStream(d.activity.openFileInput("Skateboard.ini"));
        // Skips 20 header ints to world 0's unlock count, then the 4 other world ints to level 0.
        // Level 0 holds an int score and four booleans, the second of them false here along with
        // the missing star 2. At 8 bytes per level this matches the (20 + 5) * 4 + 150 * 8 length
        // in SaveFileTest.
        in.skipBytes(20 * 4);
        assertEquals(2, in.readInt());
        in.skipBytes(4 * 4);
        assertEquals(result.score, in.readInt());
        assertTrue(in.readBoolean() && !in.readBoolean() && in.readBoolean() && in.readBoolean());
        in.close();
    }

    @Test
    public void theSeventySecondFirstClearUnlocksTheAchievement() throws Exception
    {
        // The record opens 31 stages in each of the first two worlds and 12 in the third. Stage
        // index 71 is started from the main menu, and after the clear the next-stage tap unlocks
        // achievement 1.
        GameDriver.writeRecord(new int[] {1, 1, 1, 3, 0, 0}, new int[] {31, 31, 12, 0, 0}, 71);
        GameDriver d = new GameDriver();
        d.toMainMenu();
        d.game.selectScreen.startStage(71);
        d.run(3000);
        finish(d, true);
        d.tap(419, 280);
        d.run(400);
        assertTrue(Achievements.unlocked.contains(1));
    }

    @Test
    public void retryAndSelect()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        finish(d, true);
        // Retry at (119, 280) restarts stage 0 at x 100 with the banner pending; the tap at (100,
        // 100) dismisses the banner before the second finish.
        d.tap(119, 280);
        d.run(400);
        assertFalse(d.stage().resultMenu.showing);
        assertEquals(0, d.stage().currentStage);
        assertEquals(100, d.player().posX);
        assertTrue(d.stage().help.bannerPending);
        d.tap(100, 100);

        finish(d, true);
        // Select at (269, 280) goes to the select screen in mode 1, the stage grid.
        d.tap(269, 280);
        d.run(400);
        assertSame(d.game.selectScreen, d.game.currentScreen);
        assertEquals(1, d.game.selectScreen.mode);
    }

    @Test
    public void theTenthLevelUnlocksTheNextWorldWithItsTip() throws Exception
    {
        // Only world 0 with 10 stages is open, so clearing index 9 unlocks world 1 and opens the
        // tip panel of type 0. While it stands, result buttons 0 and 1 have frame index -1.
        GameDriver.writeRecord(new int[] {1, 1, 1, 3, 0, 0}, new int[] {10, 0, 0, 0, 0}, 0);
        GameDriver d = new GameDriver();
        d.toStage(9);
        assertEquals(9, d.stage().currentStage);
        d.player().showStageResult(true);
        d.run(1500);
        CCMenuResult result = d.stage().resultMenu;
        assertTrue(d.stage().tipUnlockMenu.isActive);
        assertEquals(0, d.stage().tipUnlockMenu.tipType);
        assertEquals(1, CCStageInf.worldUnlocked[1]);
        assertEquals(-1, result.buttons[0].frameIndex);
        assertEquals(-1, result.buttons[1].frameIndex);
        // Closing the tip and tapping next lands on stage index 30 with the scr_back2.tex
        // backdrop, so world 1 starts at index 30.
        d.tap(268, 262);
        assertFalse(d.stage().tipUnlockMenu.isActive);
        d.run(3000);
        d.tap(419, 280);
        d.run(400);
        assertEquals(30, d.stage().currentStage);
        assertEquals("scr_back2.tex", Gbd.canvas.textName);
    }

    @Test
    public void continueSpendsAnItemAndRevivesAtTheCheckpoint()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        d.player().lives = 1;
        PlayTest.rideTo(d, 4000, 1);
        d.run(5000);
        assertFalse(d.stage().resultMenu.cleared);
        // On a lost result the tap at (269, 280) is continue. It spends one continue item and
        // revives the skater at checkpoint 2200 with 5 lives, and after 2500 of running a boost
        // moves him on.
        int items = CCMakeEatContinue.continueItems;
        d.tap(269, 280);
        d.run(400);
        assertEquals(items - 1, CCMakeEatContinue.continueItems);
        assertFalse(d.stage().resultMenu.showing);
        assertEquals(2200, d.player().posX);
        assertEquals(5, d.player().lives);
        d.run(2500);
        d.boost();
        d.run(500);
        assertTrue(d.player().posX > 2200);
    }
}
