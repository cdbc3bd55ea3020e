/*
 * Checks that CCSimpleACTManage hands out slot indexes, refuses with -1 when full and reuses a
 * slot once its effect ends.
 */
package com.game.SkaterBoy.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CCSimpleACTManageTest
{
    static final int[] FRAMES = {10, 11};

    @Test
    public void aFullPoolRefusesAndAFinishedEffectFreesItsSlot()
    {
        CCSimpleACTManage pool = new CCSimpleACTManage(2);
        assertEquals(0, pool.acquire(FRAMES, 5, 6, 2, 0, 2, 3, 1));
        assertEquals(1, pool.acquire(FRAMES, 5, 6, 1, 0, 2, 3, 1));
        assertEquals(-1, pool.acquire(FRAMES, 5, 6, 1, 0, 2, 3, 1));

        pool.run();
        // With fourth argument 2, slot 0 shows frame 0 after one run and 1 after two; with 1, slot
        // 1 reaches frame 1 at once and ends on the next run.
        assertEquals(0, pool.frameIndex[0]);
        assertEquals(1, pool.frameIndex[1]);
        pool.run();
        assertFalse(pool.active[1]);
        assertTrue(pool.active[0]);
        assertEquals(1, pool.frameIndex[0]);
        assertEquals(1, pool.acquire(FRAMES, 0, 0, 1, 0, 2, 0, 0));
        pool.run();
        pool.run();
        assertFalse(pool.active[0]);
        assertEquals(0, pool.acquire(FRAMES, 0, 0, 1, 0, 2, 0, 0));
    }
}
