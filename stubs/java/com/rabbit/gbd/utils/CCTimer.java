package com.rabbit.gbd.utils;

import android.os.SystemClock;

/**
 * Stand-in for the engine's frame timer (the engine is not part of this project): the seconds
 * between the last two frames.
 */
public class CCTimer
{
    private static long lastFrame = -1;
    private static float deltaTime;

    public static float getDeltaTime()
    {
        return deltaTime;
    }

    /** Called by the frame loop at the start of each frame. */
    public static void tick()
    {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrame < 0 ? 0.0f : (now - lastFrame) / 1000.0f;
        lastFrame = now;
    }

    /** The next frame after a pause starts from zero. */
    public static void restart()
    {
        lastFrame = -1;
    }
}
