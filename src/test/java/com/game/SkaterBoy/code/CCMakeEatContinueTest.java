/*
 * Tests CCMakeEatContinue, whose state is static, so each test first sets the static fields it
 * reads, as JUnit fixes no test order; nextChance forces each random draw.
 */
package com.game.SkaterBoy.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rabbit.gbd.math.MathUtils;

import java.util.Random;

import org.junit.Test;

public class CCMakeEatContinueTest
{
    /** Seeds the game's random numbers so that the next chance out of 10000 is or is not above 2500. */
    static void nextChance(boolean above)
    {
        // A Random seeded alike gives the same first nextInt(10000), so reseeding MathUtils.random
        // replays the draw found here if that is the code's next call; the unbounded loop stops at
        // the first match.
        for (int seed = 0; ; seed++)
        {
            if (new Random(seed).nextInt(10000) > 2500 == above)
            {
                MathUtils.random.setSeed(seed);
                return;
            }
        }
    }

    static CCMap_SpecialPiece pieces(int stage)
    {
        CCMap map = new CCMap();
        map.stageIndex = stage;
        // Four pieces for the stage, loaded row by row; items() counts those whose state becomes
        // 12.
        int[][] rows = {{0, 5, 100, 416, 0}, {2, 7, 400, 440, 0}, {1, 6, 600, 430, 0}, {2, 7, 800, 440, 0}};
        for (int i = 0; i < rows.length; i++)
        {
            map.specialPiece.cells[i].load(rows[i]);
        }
        map.specialPiece.count = rows.length;
        return map.specialPiece;
    }

    static int items(CCMap_SpecialPiece pieces)
    {
        int n = 0;
        for (int i = 0; i < pieces.count; i++)
        {
            n += pieces.cells[i].state == 12 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aStarBecomesAnItemByChanceButNotTwiceInARowNorPastNine()
    {
        CCMakeEatContinue.continueItems = 3;
        CCMakeEatContinue.lastStageId = -1;
        nextChance(true);
        CCMap_SpecialPiece first = pieces(4);
        assertFalse(CCMakeEatContinue.make(first));
        assertEquals(0, items(first));

        nextChance(false);
        assertTrue(CCMakeEatContinue.make(first));
        assertEquals(1, items(first));

        // Same stage twice in a row: this make fails even on a low draw and resets lastStageId to
        // -1, so the next low draw succeeds.
        nextChance(false);
        CCMap_SpecialPiece again = pieces(4);
        assertFalse(CCMakeEatContinue.make(again));
        assertEquals(-1, CCMakeEatContinue.lastStageId);
        nextChance(false);
        assertTrue(CCMakeEatContinue.make(again));

        // With continueItems at 9, even a low draw makes no item.
        CCMakeEatContinue.continueItems = 9;
        nextChance(false);
        CCMap_SpecialPiece full = pieces(5);
        assertFalse(CCMakeEatContinue.make(full));
        assertEquals(0, items(full));
    }

    @Test
    public void theTakenItemFliesToTheCounterWhichThenLeaves()
    {
        CCMakeEatContinue.continueItems = 4;
        CCMakeEatContinue.initStartFly(100, 200);
        // Raised after initStartFly, yet displayNum stays 4 until the flight reaches phase 1,
        // which five steps of 0.1 do.
        CCMakeEatContinue.continueItems = 5;
        assertEquals(4, CCMakeEatContinue.displayNum);
        for (int i = 0; i < 5; i++)
        {
            CCMakeEatContinue.runFly(0.1f);
        }
        assertEquals(469.0f, CCMakeEatContinue.flyX, 0.5f);
        assertEquals(100.0f, CCMakeEatContinue.flyY, 0.5f);
        assertEquals(469.0f, CCMakeEatContinue.infX, 0.0f);
        assertEquals(1, CCMakeEatContinue.flyPhase);
        assertEquals(5, CCMakeEatContinue.displayNum);
        // Capped at ten more steps, so the test ends even if the counter never leaves.
        for (int i = 0; i < 10 && CCMakeEatContinue.flyActive; i++)
        {
            CCMakeEatContinue.runFly(0.1f);
        }
        assertFalse(CCMakeEatContinue.flyActive);
        assertTrue(CCMakeEatContinue.infX >= 564.0f);
    }
}
