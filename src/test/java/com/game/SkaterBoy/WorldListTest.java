/*
 * Checks paging and opening in the world list. swipeLeft presses at x 400, moves left in steps of
 * 60 to 160 with a run of 20 after each event, releases, and waits 1000 for the page to settle.
 * The mirrored motion turns a page back. A page is 320 wide, so page 1 rests at scrollX -320, and
 * page 4, after four swipes, opens a store link instead of a world.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.game.SkaterBoy.Menu.CCMenuSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldListTest
{
    static void swipeLeft(GameDriver d)
    {
        d.touch(MotionEvent.ACTION_DOWN, 400, 150);
        d.run(20);
        // Moves to 340, 280, 220 and 160, a 240 drag from the press point.
        for (int x = 340; x >= 160; x -= 60)
        {
            d.touch(MotionEvent.ACTION_MOVE, x, 150);
            d.run(20);
        }
        d.touch(MotionEvent.ACTION_UP, 160, 150);
        d.run(1000);
    }

    @Test
    public void aSwipeTurnsThePageAndOnlyUnlockedWorldsOpen()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        CCMenuSelect select = d.game.selectScreen;
        swipeLeft(d);
        assertEquals(1, select.worldMenu.pageIndex);
        assertEquals(-320.0f, select.worldMenu.scrollX, 0.0f);
        // The world on page 1 is locked, so the tap leaves mode 0; after swiping back, the same
        // tap opens world 0's grid.
        d.tap(262, 137);
        d.run(500);
        assertEquals(0, select.mode);

        d.touch(MotionEvent.ACTION_DOWN, 150, 150);
        d.run(20);
        for (int x = 210; x <= 390; x += 60)
        {
            d.touch(MotionEvent.ACTION_MOVE, x, 150);
            d.run(20);
        }
        d.touch(MotionEvent.ACTION_UP, 390, 150);
        d.run(1000);
        assertEquals(0, select.worldMenu.pageIndex);
        d.tap(262, 137);
        d.run(500);
        assertEquals(1, select.mode);
        assertEquals(0, select.stageMenu.worldIndex);
    }

    @Test
    public void theStorePageSendsTheStoreIntent()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        for (int page = 0; page < 4; page++)
        {
            swipeLeft(d);
        }
        assertEquals(4, d.game.selectScreen.worldMenu.pageIndex);
        // On page 4 the same tap starts an ACTION_VIEW intent with a market URI for another app
        // instead of opening a grid.
        d.tap(262, 137);
        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.game.BMX_Boy", intent.getDataString());
    }

    @Test
    public void backReturnsToTheMainMenu()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        // The tap at (470, 300) is the list's back button and returns to the main menu.
        d.tap(470, 300);
        d.run(600);
        assertSame(d.game.mainMenu, d.game.currentScreen);
    }
}
