package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;

/**
 * Shared game state and helpers: the saved last stage and rated flag, random numbers, numbers
 * drawn with digit sprites, and 16.16 fixed point, where angles are in degrees.
 */
public class CCToolKit
{
    /** The last stage played; saved in the record. */
    public static int lastStage;
    /** True once the player has rated the game; saved in the record. */
    public static boolean rated;

    /**
     * A number from 0 to n - 1; n of 0 or less gives 0.
     */
    public static int Random(int n)
    {
        // nextInt needs a positive bound, so 0 or less is answered here instead.
        return n > 0 ? MathUtils.random.nextInt(n) : 0;
    }

    /**
     * Draws value with the ten digit sprites, its last digit at x and the others leftwards,
     * spacing pixels apart, at most digits of them. Mode 0 fills every place with leading zeros;
     * mode 1 stops after the highest digit that is not zero.
     */
    public static void showNum(int[] digitSprites, int value, int x, int y, int spacing, int digits, int layer, int mode)
    {
        for (int i = 0; i < digits; i++)
        {
            // value must not be negative: a negative remainder would index below the digit array.
            Gbd.canvas.writeSprite(digitSprites[value % 10], x - i * spacing, y, layer);
            value /= 10;
            // Checked after drawing, so 0 in mode 1 still shows one "0"; 12345 with 3 places shows
            // only 3, 4, 5.
            if (mode == 1 && value == 0)
            {
                return;
            }
        }
    }

    /** a / b as 16.16. */
    public static int FPINTDiv_WithInt(int a, int b)
    {
        // Widened before the shift so a above 32767 does not overflow; 266 / 532 gives 32768, that
        // is 0.5. A b of 0 throws.
        return (int) (((long) a << 16) / b);
    }

    /** The product of two 16.16 values. */
    public static int FPINTMult(int a, int b)
    {
        // The full long product is kept before shifting back; 3.0 times 0.5 gives 98304, that is
        // 1.5.
        return (int) (((long) a * b) >> 16);
    }

    /** Sine of a 16.16 angle, as 16.16. */
    public static int sinFPINT(int angle)
    {
        return sinFloat(angle / 65536.0f);
    }

    public static int cosFPINT(int angle)
    {
        return cosFloat(angle / 65536.0f);
    }

    public static int sinFloat(float degrees)
    {
        // The cast truncates toward zero, so a result can land one below the exact value.
        return (int) (Math.sin(Math.toRadians(degrees)) * 65536.0);
    }

    public static int cosFloat(float degrees)
    {
        return (int) (Math.cos(Math.toRadians(degrees)) * 65536.0);
    }

    public static int sinInt(int degrees)
    {
        return sinFloat(degrees);
    }
}
