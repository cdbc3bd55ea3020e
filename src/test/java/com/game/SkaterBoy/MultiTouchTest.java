/*
 * Feeds C_MultiTouch hand-made multi-pointer MotionEvents and checks the per-frame snapshots of
 * downs, moves and ups that savePreviousState publishes. A second test checks that two fingers on
 * the play buttons boost and jump in the same frame.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.game.SkaterBoy.code.C_MultiTouch;
import com.game.SkaterBoy.code.CCPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchTest
{
    /** An event of the given pointers, {id, x, y} each. */
    static MotionEvent event(int action, int[]... pointers)
    {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[i][0];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][1];
            coords[i].y = pointers[i][2];
        }
        long now = SystemClock.uptimeMillis();
        // Builds one event with no history at the given pointers; for pointer downs and ups, bits
        // 8 and up of the action carry the index of the pointer that changed.
        return MotionEvent.obtain(now, now, action, pointers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachFingerReachesItsOwnSlotUntilTheNextFrame()
    {
        new GameDriver();
        C_MultiTouch touch = new C_MultiTouch();
        // A snapshot taken before any event reports -1 ids and no movement.
        touch.savePreviousState();
        assertEquals(-1, touch.getPrevDownId(0));
        assertEquals(-1, touch.getPrevMoveId(0));
        assertFalse(touch.moved);
        touch.processTouch(event(MotionEvent.ACTION_DOWN, new int[] {0, 10, 20}));
        touch.processTouch(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, new int[] {0, 10, 20}, new int[] {1, 300, 200}));
        touch.processTouch(event(MotionEvent.ACTION_POINTER_DOWN | 2 << 8, new int[] {0, 10, 20}, new int[] {1, 300, 200}, new int[] {5, 50, 60}));
        // Slot 1 keeps its down x (300) while its move list ends at the latest move (310); slot 0
        // counts two moves.
        touch.processTouch(event(MotionEvent.ACTION_MOVE, new int[] {0, 12, 22}, new int[] {1, 305, 205}));
        touch.processTouch(event(MotionEvent.ACTION_MOVE, new int[] {0, 14, 24}, new int[] {1, 310, 210}));
        touch.savePreviousState();
        assertEquals(0, touch.getPrevDownId(0));
        assertEquals(1, touch.getPrevDownId(1));
        assertEquals(300, touch.getPrevDownX(1));
        assertEquals(-1, touch.getPrevDownId(2));
        assertEquals(310, touch.getPrevMoveX(1, 1));
        assertEquals(2, touch.prevMoveCount[0]);
        assertEquals(0, touch.getPrevDownId(5));

        // Lifting finger 1 takes it out of the down slots and into the up slots of the next
        // snapshot; finger 0 is not reported as up.
        touch.processTouch(event(MotionEvent.ACTION_POINTER_UP | 1 << 8, new int[] {0, 14, 24}, new int[] {1, 320, 215}));
        touch.savePreviousState();
        assertEquals(-1, touch.getPrevDownId(1));
        assertEquals(1, touch.getPrevUpId(1));
        assertEquals(-1, touch.getPrevUpId(0));

        // With multi-touch off, a second finger's down lands in slot 0 at its own position, x 400,
        // and slot 1 stays empty.
        touch.disableMultiTouch();
        touch.processTouch(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, new int[] {0, 14, 24}, new int[] {1, 400, 100}));
        touch.savePreviousState();
        assertEquals(0, touch.getPrevDownId(0));
        assertEquals(400, touch.getPrevDownX(0));
        assertEquals(-1, touch.getPrevDownId(1));
    }

    @Test
    public void twoFingersOnThePlayButtonsBoostAndJumpInTheSameFrame()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        d.boost();
        d.run(500);
        CCPlayer p = d.player();
        int speed = p.boostedSpeed;
        // Finger 0 goes on the boost button, then finger 1 on the jump button, both within one 17
        // ms step.
        d.activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new int[] {0, 100, 280}));
        d.activity.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, new int[] {0, 100, 280}, new int[] {1, 434, 280}));
        d.run(17);
        assertTrue(p.jumping);
        // 4587520 is 70 << 16; the speed must rise by more than half of that.
        assertTrue(p.boostedSpeed > speed + 4587520 / 2);
    }
}
