/*
 * Checks CCToolKit's 16.16 fixed-point helpers with angles in degrees and its bounded random
 * numbers, then reads back from the next finished frame how showNum lays out digit sprites on
 * layer 9.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;

import com.game.SkaterBoy.code.CCToolKit;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCToolKitTest
{
    /**
     * Digit d is sprite 100 + d, so drawn() recovers each digit by subtracting 100.
     */
    static final int[] DIGITS = {100, 101, 102, 103, 104, 105, 106, 107, 108, 109};

    @Test
    public void fixedPointIsSixteenSixteenWithAnglesInDegrees()
    {
        // 266 / 532 = 0.5, which is 32768 in 16.16.
        assertEquals(32768, CCToolKit.FPINTDiv_WithInt(266, 532));
        assertEquals(3 << 16, CCToolKit.FPINTDiv_WithInt(7456 * 3, 7456));
        assertEquals(98304, CCToolKit.FPINTMult(3 << 16, 1 << 15));
        assertEquals(-26214400, CCToolKit.FPINTMult(26214400, -65536));
        assertEquals(65536, CCToolKit.sinFPINT(90 << 16));
        // The trigonometry goes through float and truncation and can be off by one, hence the
        // delta of 1.
        assertEquals(32768, CCToolKit.cosFPINT(60 << 16), 1);
        assertEquals(-32768, CCToolKit.sinFloat(-30.0f), 1);
        assertEquals(65536, CCToolKit.cosFloat(0.0f));
        assertEquals(-65536, CCToolKit.sinInt(270));
        assertEquals(0, CCToolKit.Random(0));
        for (int i = 0; i < 50; i++)
        {
            int r = CCToolKit.Random(3);
            assertEquals(r, Math.max(0, Math.min(2, r)));
        }
    }

    static String drawn()
    {
        StringBuilder digits = new StringBuilder();
        for (CCCanvas.Sprite s : Gbd.canvas.frame)
        {
            if (s.layer == 9)
            {
                digits.append(s.id - 100).append('@').append((int) s.x).append(' ');
            }
        }
        return digits.toString().trim();
    }

    @Test
    public void numbersEndAtXWithLeadingZerosOnlyInModeZero()
    {
        GameDriver d = new GameDriver();
        CCToolKit.showNum(DIGITS, 7, 100, 10, 12, 3, 9, 0);
        d.nextFrame();
        assertEquals("7@100 0@88 0@76", drawn());
        CCToolKit.showNum(DIGITS, 45, 100, 10, 12, 3, 9, 1);
        d.nextFrame();
        assertEquals("5@100 4@88", drawn());
        // Zero still draws one digit, because the mode-1 stop is tested only after a sprite is
        // written.
        CCToolKit.showNum(DIGITS, 0, 100, 10, 12, 3, 9, 1);
        d.nextFrame();
        assertEquals("0@100", drawn());
        // 12345 with three places shows only its low digits 5, 4 and 3, the last at x 100 and each
        // next 12 pixels further left.
        CCToolKit.showNum(DIGITS, 12345, 100, 10, 12, 3, 9, 1);
        d.nextFrame();
        assertEquals("5@100 4@88 3@76", drawn());
    }
}
