/*
 * Static pass-throughs to MotionEvent's per-pointer calls, so each finger of a multi-touch event
 * can be read by its index, which runs from 0 to getPointerCount() - 1.
 */
package com.game.SkaterBoy.code;

import android.view.MotionEvent;

/**
 * The pointer calls of a multi-touch MotionEvent.
 */
public class C_MotionEventWrapper8
{
    public static int getPointerCount(MotionEvent event)
    {
        return event.getPointerCount();
    }

    /**
     * A finger keeps its id while it stays down, but its index can shift as other fingers lift.
     */
    public static int getPointerId(MotionEvent event, int index)
    {
        return event.getPointerId(index);
    }

    public static float getX(MotionEvent event, int index)
    {
        return event.getX(index);
    }

    public static float getY(MotionEvent event, int index)
    {
        return event.getY(index);
    }
}
