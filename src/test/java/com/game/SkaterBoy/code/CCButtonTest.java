/*
 * Checks CCButton's hit box, touch handling and timer, each test on a fresh button from button().
 */
package com.game.SkaterBoy.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CCButtonTest
{
    /**
     * The contains test expects these bounds to cover x 10 to 40 and y 21 to 60.
     */
    static CCButton button()
    {
        CCButton button = new CCButton();
        button.setBounds(10, 20, 30, 40, 0, 0);
        return button;
    }

    @Test
    public void itCoversItsBoxFromTheTopLeftCorner()
    {
        CCButton button = button();
        assertTrue(button.contains(10, 21, 0, 0));
        assertTrue(button.contains(40, 60, 0, 0));
        assertFalse(button.contains(41, 30, 0, 0));
        assertFalse(button.contains(9, 30, 0, 0));
        // Both x edges count, yet row 20 lies outside while 60 lies inside, so the box starts one
        // row below the second bounds argument.
        assertFalse(button.contains(20, 20, 0, 0));
        assertFalse(button.contains(20, 61, 0, 0));
    }

    @Test
    public void onlyAPressThatStartedInsideCountsOnRelease()
    {
        CCButton button = button();
        assertEquals(0, button.handleTouch(0, 20, 30));
        assertEquals(1, button.state);
        assertEquals(-1, button.handleTouch(-1, 100, 100));
        assertEquals(1, button.touchState);
        assertEquals(2, button.handleTouch(2, 20, 30));
        assertEquals(2, button.touchState);
        assertEquals(0, button.state);

        // With touchState cleared, a type 1 touch outside the box is expected to leave it at 0, so
        // the later type 2 touch no longer makes it 2.
        button.touchState = 0;
        button.handleTouch(0, 20, 30);
        button.handleTouch(1, 100, 100);
        assertEquals(0, button.touchState);
        button.handleTouch(2, 20, 30);
        assertEquals(0, button.touchState);
    }

    @Test
    public void itsTimerEndsOneUpdateAfterReachingZero()
    {
        CCButton button = button();
        button.startTimer(0.1f);
        button.selfUpdate(0.06f);
        // 0.1 minus two steps of 0.06 is already below zero, yet the timer stays active until the
        // third update.
        button.selfUpdate(0.06f);
        assertTrue(button.timerActive);
        button.selfUpdate(0.06f);
        assertFalse(button.timerActive);
    }
}
