/*
 * Plain JUnit tests of the menu pagers: kTouchMoveManage's ten-slot ring of recent touch points,
 * and the fling and page snapping of the world and stage selectors.
 */
package com.game.SkaterBoy.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PagerTest
{
    @Test
    public void theTouchRingKeepsTheLastTenPointsPastItsThreshold()
    {
        kTouchMoveManage moves = new kTouchMoveManage();
        moves.init();
        // Before a threshold is set, the first point gives 0. With threshold 20, a 10-pixel move
        // is dropped and size stays 1, while the move back to 70 is kept and returns its offset,
        // -30, from the last kept point.
        assertEquals(0, moves.addPoint(100, 50, 0.0f));
        moves.setThreshold(20);
        assertEquals(0, moves.addPoint(110, 60, 0.1f));
        assertEquals(1, moves.getSize());
        assertEquals(-30, moves.addPoint(70, 50, 0.2f));
        assertEquals(1, moves.getLastIndex());
        moves.setThreshold(2);
        // With threshold 2, ten more points overflow the ring: writeIndex wraps to 2, cell 0 is
        // the oldest kept point (x 60), and cell 9 is the newest, stored in slot 1.
        for (int i = 0; i < 10; i++)
        {
            moves.addPoint(60 - i * 10, 50, 0.3f + i);
        }
        assertEquals(10, moves.getSize());
        assertEquals(2, moves.writeIndex);
        assertEquals(60, moves.getCell(0).x);
        assertSame(moves.cells[1], moves.getCell(9));
        assertEquals(-30, moves.getCell(9).x);
    }

    static void drag(kTouchMoveManage moves, int... xt)
    {
        moves.clear();
        for (int i = 0; i < xt.length; i += 2)
        {
            moves.addPoint(xt[i], 100, xt[i + 1] / 100.0f);
        }
    }

    @Test
    public void theWorldPagerFlingsOnePageAndSnapsBackAtTheEnds()
    {
        CCMenuSelectWorld world = new CCMenuSelectWorld();
        drag(world.touchMover, 300, 0, 280, 10, 240, 20);
        // A 60-pixel leftward drag over 0.2 s must give -352. From scrollX -40 the world pager
        // then moves to page 1 and animates in state 1 until it settles exactly at -320, one
        // 320-pixel page, in state 0.
        assertEquals(-352, world.getFlingVelocity());
        world.scrollX = -40.0f;
        world.snapToPage(240, 100);
        assertEquals(1, world.pageIndex);
        assertEquals(1, world.scrollState);
        for (int i = 0; i < 60; i++)
        {
            world.updateScroll(0.03f);
        }
        assertEquals(-320.0f, world.scrollX, 0.0f);
        assertEquals(0, world.scrollState);

        drag(world.touchMover, 100, 0);
        // A still touch at -200 stays on page 1; past the last page, at -1500, it snaps to page 4
        // in state 2, and before the start, at +30, to page 0 in state 1.
        world.scrollX = -200.0f;
        world.snapToPage(100, 100);
        assertEquals(1, world.pageIndex);
        world.scrollX = -1500.0f;
        world.scrollState = 0;
        world.snapToPage(100, 100);
        assertEquals(4, world.pageIndex);
        assertEquals(2, world.scrollState);
        world.scrollX = 30.0f;
        world.scrollState = 0;
        world.snapToPage(100, 100);
        assertEquals(0, world.pageIndex);
        assertEquals(1, world.scrollState);
    }

    @Test
    public void theStagePagerHasTwoPages()
    {
        CCMenuSelectStage stage = new CCMenuSelectStage();
        // The stage pager: a 120-pixel rightward drag gives 528, and from page 1 at -414 it goes
        // to page 0 in state 2, scrolling back to 0.
        drag(stage.touchMoves, 100, 0, 160, 10, 220, 20);
        assertEquals(528, stage.computeFlingVelocity());
        stage.scrollX = -414.0f;
        stage.pageIndex = 1;
        stage.snapToPage(220, 100);
        assertEquals(0, stage.pageIndex);
        assertEquals(2, stage.dragState);
        for (int i = 0; i < 60; i++)
        {
            stage.updateMomentum(0.03f);
        }
        assertEquals(0.0f, stage.scrollX, 0.0f);

        // A leftward drag from -300 reaches page 1; from -1100 with no movement it stays on page
        // 1, the last one, in state 2.
        drag(stage.touchMoves, 100, 0, 40, 10, -20, 20);
        stage.scrollX = -300.0f;
        stage.snapToPage(-20, 100);
        assertEquals(1, stage.pageIndex);
        stage.scrollX = -1100.0f;
        stage.dragState = 0;
        drag(stage.touchMoves, 100, 0);
        stage.snapToPage(100, 100);
        assertEquals(1, stage.pageIndex);
        assertEquals(2, stage.dragState);
    }
}
