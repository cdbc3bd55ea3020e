/*
 * Opens world 0's stage grid from the world list and checks that an unlocked stage starts, a
 * locked one does not, and back returns to the list. Mode 1 of the select screen is the grid and
 * mode 0 the world list.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageGridTest
{
    @Test
    public void anUnlockedStageStartsAndALockedOneDoesNot()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        // The tap at (262, 137) opens the world shown on the list's current page.
        d.tap(262, 137);
        d.run(500);
        // The cell at (164, 85) is locked, so the grid stays. The cell at (59, 85) starts stage 0
        // at (100, 480) with the scr_back1.tex backdrop.
        d.tap(164, 85);
        d.run(600);
        assertSame(d.game.selectScreen, d.game.currentScreen);
        assertEquals(1, d.game.selectScreen.mode);

        d.tap(59, 85);
        d.run(600);
        assertSame(d.game.stageScreen, d.game.currentScreen);
        assertEquals(0, d.stage().currentStage);
        assertEquals(100, d.player().posX);
        assertEquals(480, d.player().posY);
        assertEquals("scr_back1.tex", com.rabbit.gbd.Gbd.canvas.textName);
    }

    @Test
    public void backReturnsToTheWorldList()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        d.tap(262, 137);
        d.run(500);
        // The tap at (470, 300) is the grid's back button.
        d.tap(470, 300);
        d.run(300);
        assertSame(d.game.selectScreen, d.game.currentScreen);
        assertEquals(0, d.game.selectScreen.mode);
    }
}
