/*
 * Checks when the rate prompt appears after a stage clear, and that rating or cancelling stops it.
 * stageAfter writes a save record before starting stage index 15. clearAgainLater retries the
 * stage, moves the prompt's last time back by 360000 ms (six minutes) and clears again through
 * showStageResult. Together they show the prompt at exactly 15 passed stages, and above 15 only
 * after its interval has passed.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.SkaterBoy.Menu.CCMenuRate;
import com.game.SkaterBoy.code.CCToolKit;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest
{
    /** Starts stage 16 of world 1 with the given number of stages passed before it. */
    static GameDriver stageAfter(int passed) throws Exception
    {
        // The second array sets the first world's unlock count to passed + 1 (SaveFileTest reads
        // it back as worldUnlocked), so index 15 can be opened for any passed of 15 or more.
        GameDriver.writeRecord(new int[] {1, 1, 1, 3, 0, 0}, new int[] {passed + 1, 0, 0, 0, 0}, passed);
        GameDriver d = new GameDriver();
        d.toStage(15);
        assertEquals(15, d.stage().currentStage);
        return d;
    }

    /** Clears the stage again after six minutes. */
    static void clearAgainLater(GameDriver d)
    {
        d.run(3000);
        // The tap at (119, 280) is the result panel's retry, as ResultTest.retryAndSelect shows.
        d.tap(119, 280);
        d.run(3000);
        // Moving lastPromptTime back by 360000 makes the interval look elapsed without waiting.
        d.stage().rateMenu.lastPromptTime -= 360000;
        d.player().showStageResult(true);
        d.run(300);
    }

    @Test
    public void itAsksAtFifteenPassedStages() throws Exception
    {
        GameDriver d = stageAfter(15);
        d.player().showStageResult(true);
        d.run(300);
        assertTrue(d.stage().rateMenu.active);
    }

    @Test
    public void pastFifteenItAsksOnceItsIntervalIsOver() throws Exception
    {
        // With 20 passed, the first clear does not ask; only the clear after the interval does.
        GameDriver d = stageAfter(20);
        d.player().showStageResult(true);
        d.run(300);
        assertFalse(d.stage().rateMenu.active);
        clearAgainLater(d);
        assertTrue(d.stage().rateMenu.active);
    }

    @Test
    public void rateOpensTheStoreAndItStopsAsking() throws Exception
    {
        GameDriver d = stageAfter(15);
        d.player().showStageResult(true);
        d.run(300);
        // Rate closes the prompt, starts the store activity with the app's market URI and sets
        // rated. The record holds the flag as the fifth int, after the four skipped ints.
        d.tap(189, 262);
        CCMenuRate rate = d.stage().rateMenu;
        assertFalse(rate.active);
        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.game.SkaterBoy", intent.getDataString());
        assertTrue(CCToolKit.rated);
        DataInputStream in = new DataInputStream(d.activity.openFileInput("Skateboard.ini"));
        in.skipBytes(4 * 4);
        assertEquals(1, in.readInt());
        in.close();
        clearAgainLater(d);
        assertFalse(rate.active);
    }

    @Test
    public void cancelStopsAsking() throws Exception
    {
        GameDriver d = stageAfter(15);
        d.player().showStageResult(true);
        d.run(300);
        // Cancel closes the prompt, and the later clear does not ask either.
        d.tap(353, 262);
        assertFalse(d.stage().rateMenu.active);
        clearAgainLater(d);
        assertFalse(d.stage().rateMenu.active);
    }
}
