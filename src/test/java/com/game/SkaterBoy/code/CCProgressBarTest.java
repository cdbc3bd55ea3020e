/*
 * Checks how CCProgressBar maps values onto pixels and stores marks.
 */
package com.game.SkaterBoy.code;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CCProgressBarTest
{
    @Test
    public void marksAndFillAreMappedOntoTheBarAndClamped()
    {
        CCProgressBar bar = new CCProgressBar();
        bar.setMinValue(100);
        bar.addMark(260);
        bar.setMaxValue(420);
        bar.computeScale();
        // 100 to 420 is 320 units on a 160 wide fill, half scale: mark 260 gives 80, value 300
        // gives 100, and 20 and 740 clamp to 0 and 160.
        assertEquals(80, bar.marks[0]);
        bar.update(300);
        assertEquals(100, bar.fillWidth);
        bar.update(20);
        assertEquals(0, bar.fillWidth);
        bar.update(740);
        assertEquals(160, bar.fillWidth);
    }

    @Test
    public void aFullBarOverwritesItsLastMark()
    {
        CCProgressBar bar = new CCProgressBar();
        for (int i = 0; i < 25; i++)
        {
            bar.addMark(i);
        }
        assertEquals(20, bar.markCount);
        // Once 20 marks are held, each further mark overwrites slot 19.
        assertEquals(24, bar.marks[19]);
        assertEquals(18, bar.marks[18]);
        bar.setMaxValue(320);
        bar.computeScale();
        assertEquals(20, bar.markCount);
        assertEquals(12, bar.marks[19]);
    }
}
