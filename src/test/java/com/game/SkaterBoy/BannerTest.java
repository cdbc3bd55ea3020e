/*
 * Checks where the ad banner sits, read from AdManager.bannerPosition, as the activity pauses and
 * resumes: hidden while paused, back only after a delay, and at once after a rewarded-video offer.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class BannerTest
{
    @Test
    public void hiddenOnPauseAndBackAtTheTopAfterResume()
    {
        GameDriver d = new GameDriver();
        d.toWorldList();
        d.tap(262, 137);
        d.run(300);
        assertEquals("top_right", AdManager.bannerPosition);
        d.controller.pause();
        assertNull(AdManager.bannerPosition);
        d.controller.resume();
        // Seven hundred milliseconds after resuming, the banner is still hidden; two hundred more
        // bring it back, at the top rather than the top right.
        d.run(700);
        assertNull(AdManager.bannerPosition);
        d.run(200);
        assertEquals("top", AdManager.bannerPosition);
    }

    @Test
    public void atTheRightTopAtOnceAfterARewardedVideo()
    {
        GameDriver d = new GameDriver();
        RewardTest.offer(d);
        assertNull(AdManager.bannerPosition);
        // With the offer open, this tap followed by a pause and resume puts the banner at the top
        // right straight away, and it stays there.
        d.tap(267, 212);
        d.controller.pause();
        d.controller.resume();
        assertEquals("top_right", AdManager.bannerPosition);
        d.run(1000);
        assertEquals("top_right", AdManager.bannerPosition);
    }
}
