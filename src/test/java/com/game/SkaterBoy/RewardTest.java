/*
 * Checks the rewarded-video offer that appears when the last life goes in the pit while
 * AdManager.rewardReady is set. offer sets that flag, rides into the pit with one life, and waits
 * 1500 until the reward panel is active with sprite 734 drawn. The tests then take the video, give
 * up, or let the offer run out.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.Menu.CCMenuReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class RewardTest
{
    /** Loses the last life in the pit while a rewarded video is ready. */
    static CCMenuReward offer(GameDriver d)
    {
        d.toStage(0);
        d.player().lives = 1;
        AdManager.rewardReady = true;
        PlayTest.rideTo(d, 4000, 1);
        d.run(1500);
        CCMenuReward reward = d.stage().rewardMenu;
        assertTrue(reward.active);
        assertTrue(d.drawn(734));
        return reward;
    }

    @Test
    public void theVideoGivesALifeBackAtTheCheckpoint()
    {
        GameDriver d = new GameDriver();
        CCMenuReward reward = offer(d);
        // Taking the video closes the panel and sets rewardShown. One run later the skater has 1
        // life at checkpoint 2200 with phase -1, and no result panel shows.
        d.tap(267, 212);
        assertFalse(reward.active);
        assertTrue(reward.rewardShown);
        d.run(100);
        assertEquals(1, d.player().lives);
        assertEquals(2200, d.player().posX);
        assertEquals(-1, d.player().phase);
        assertFalse(d.stage().resultMenu.showing);
    }

    @Test
    public void givingUpShowsTheLostResult()
    {
        GameDriver d = new GameDriver();
        offer(d);
        // The tap at (483, 24) gives up and shows the lost result without waiting.
        d.tap(483, 24);
        assertTrue(d.stage().resultMenu.showing);
        assertFalse(d.stage().resultMenu.cleared);
    }

    @Test
    public void theOfferEndsAfterFiveSeconds()
    {
        GameDriver d = new GameDriver();
        offer(d);
        // The panel is still active 3500 after offer returns and gone 1500 later, when the lost
        // result shows.
        d.run(3500);
        assertTrue(d.stage().rewardMenu.active);
        d.run(1500);
        assertFalse(d.stage().rewardMenu.active);
        assertTrue(d.stage().resultMenu.showing);
    }
}
