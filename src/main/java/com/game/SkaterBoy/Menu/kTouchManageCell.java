/*
 * Holds one touch sample's screen position and time for fling-speed calculations.
 */
package com.game.SkaterBoy.Menu;

public class kTouchManageCell {
    public int x;
    public int y;
    public float time;
}
