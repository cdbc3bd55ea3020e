/*
 * Checks CCRecord's save and load of Skateboard.ini: a full round trip of the audio flags,
 * continue items, the rated flag, the last stage and per-level results; the defaults for a short
 * file; and the limits applied to values read back. Each test first builds a GameDriver so the
 * activity, Gbd and the record file exist. In the round trip every field gets a value other than
 * its default, SaveInf writes them, other values are set, and LoadRecord must restore the saved
 * ones.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.code.CCToolKit;
import com.rabbit.gbd.Gbd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest
{
    @Test
    public void aRoundTripKeepsEverything()
    {
        new GameDriver();
        // Values other than the defaults in each saved field, so the load below has something to
        // restore.
        Gbd.audio.setMusicEnable(false);
        Gbd.audio.setSoundEnable(false);
        CCMakeEatContinue.continueItems = 7;
        CCToolKit.rated = true;
        CCToolKit.lastStage = 42;
        CCStageInf.worldUnlocked[0] = 12;
        CCStageInf.worldUnlocked[1] = 3;
        CCStageInf.levelScore[31] = 1234;
        CCStageInf.levelPassed[31] = true;
        CCStageInf.levelStar3[31] = true;
        CCRecord.SaveInf();

        // Resets to different values before loading, so each assertion proves the value came from
        // the file.
        Gbd.audio.setMusicEnable(true);
        Gbd.audio.setSoundEnable(true);
        CCMakeEatContinue.continueItems = 0;
        CCToolKit.rated = false;
        CCToolKit.lastStage = 0;
        CCStageInf.initDefault();
        CCRecord.LoadRecord();

        assertFalse(Gbd.audio.getMusicEnable() || Gbd.audio.getSoundEnable());
        assertEquals(7, CCMakeEatContinue.continueItems);
        assertTrue(CCToolKit.rated);
        assertEquals(42, CCToolKit.lastStage);
        assertArrayEquals(new int[] {12, 3, 0, 0, 0}, CCStageInf.worldUnlocked);
        assertEquals(1234, CCStageInf.levelScore[31]);
        assertTrue(CCStageInf.levelPassed[31] && CCStageInf.levelStar3[31]);
        assertFalse(CCStageInf.levelStar1[31] || CCStageInf.levelStar2[31]);
        // worldPassCount was never set, yet after loading world 1 counts one pass. The loader
        // derives it from the passed flags, and level 31 falls in world 1.
        assertEquals(1, CCStageInf.worldPassCount[1]);
    }

    @Test
    public void aMissingOrShortFileGivesTheDefaults() throws Exception
    {
        GameDriver d = new GameDriver();
        File file = new File(d.activity.getFilesDir(), "Skateboard.ini");
        // A new driver leaves a full record of 20 + 5 ints and 150 entries of 8 bytes, which is
        // 100 + 1200 = 1300 bytes.
        assertEquals((20 + 5) * 4 + 150 * 8, file.length());

        // Values set before loading a 10-byte file must be replaced by the defaults: 3 continue
        // items and 1 for world 0 only. The file is full length again afterwards, so the short
        // load rewrote it.
        CCMakeEatContinue.continueItems = 8;
        CCStageInf.worldUnlocked[2] = 4;
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[10]);
        out.close();
        CCRecord.LoadRecord();
        assertEquals(3, CCMakeEatContinue.continueItems);
        assertArrayEquals(new int[] {1, 0, 0, 0, 0}, CCStageInf.worldUnlocked);
        assertEquals((20 + 5) * 4 + 150 * 8, file.length());
    }

    @Test
    public void worldsUnlockByThePreviousWorldAndItemsStayInRange() throws Exception
    {
        new GameDriver();
        // The fourth header entry holds the continue items, and 15 reads back as 9. World 1,
        // stored as 0, reads back as 1 with world 0 at 20, and world 3, stored as -2, reads back
        // as 0.
        GameDriver.writeRecord(new int[] {1, 1, 1, 15, 0, 0}, new int[] {20, 0, 5, -2, 0}, 0);
        CCRecord.LoadRecord();
        assertArrayEquals(new int[] {20, 1, 5, 0, 0}, CCStageInf.worldUnlocked);
        assertEquals(9, CCMakeEatContinue.continueItems);

        // Items of -3 read back as 0. Worlds 0 and 1, both stored as 0, read back as 1.
        GameDriver.writeRecord(new int[] {1, 1, 1, -3, 0, 0}, new int[] {0, 0, 3, 0, 0}, 0);
        CCRecord.LoadRecord();
        assertArrayEquals(new int[] {1, 1, 3, 0, 0}, CCStageInf.worldUnlocked);
        assertEquals(0, CCMakeEatContinue.continueItems);
    }
}
