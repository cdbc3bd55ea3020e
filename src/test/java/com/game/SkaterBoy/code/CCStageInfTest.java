/*
 * Checks the pass counts updatePassNum derives from levelPassed and worldUnlocked.
 */
package com.game.SkaterBoy.code;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CCStageInfTest
{
    @Test
    public void passCountsAreCappedByTheUnlockedLevels()
    {
        CCStageInf.initDefault();
        for (int i = 0; i < 12; i++)
        {
            CCStageInf.levelPassed[i] = true;
        }
        CCStageInf.levelPassed[40] = CCStageInf.levelPassed[41] = CCStageInf.levelPassed[59] = true;
        CCStageInf.levelPassed[125] = true;
        CCStageInf.worldUnlocked[0] = 10;
        CCStageInf.worldUnlocked[1] = 31;
        CCStageInf.worldUnlocked[4] = 5;
        CCStageInf.updatePassNum();
        // Fits 30 levels per world, a pass counting only below worldUnlocked: world 0 keeps 10 of
        // 12; level 125, place 5 in world 4, counts none.
        assertArrayEquals(new int[] {10, 3, 0, 0, 0}, CCStageInf.worldPassCount);
    }
}
