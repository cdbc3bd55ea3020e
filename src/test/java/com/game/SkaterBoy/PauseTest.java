/*
 * Drives the game through a GameDriver to check the in-game pause menu: opening it by a tap, by
 * the back key and by an activity pause, and what its buttons do. Each test builds its own driver,
 * enters stage 0 with toStage, then alternates taps or key events with run calls that let frames
 * pass. Assertions read state from the stage, the player and the Gbd singletons. Taps are fixed
 * screen coordinates, so moving a button on screen breaks these tests.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.game.SkaterBoy.Menu.CCMenuPause;
import com.game.SkaterBoy.code.CCPlayer;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
    @Test
    public void theButtonTheBackKeyAndAnAppPauseOpenItAndContinueGoesOn()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        CCMenuPause pause = d.stage().pauseMenu;
        CCPlayer p = d.player();
        d.boost();
        // Boosting and riding first puts the skater in motion, so an unchanged posX during the
        // pause shows that the pause holds him still.
        d.run(500);

        d.tap(30, 16);
        assertTrue(pause.active);
        // Keeps the position: 500 of running while paused must leave it unchanged, and after
        // continue it must grow.
        int x = p.posX;
        d.run(500);
        assertEquals(x, p.posX);
        d.tap(267, 110);
        assertFalse(pause.active);
        d.run(300);
        assertTrue(p.posX > x);

        // The back key's return value is false here, yet it opens the menu and does not finish the
        // activity. A second press closes the menu again.
        assertFalse(d.key(KeyEvent.KEYCODE_BACK));
        assertTrue(pause.active);
        assertFalse(d.activity.isFinishing());
        d.key(KeyEvent.KEYCODE_BACK);
        assertFalse(pause.active);

        // An activity pause from the controller opens the menu, and resume leaves it open so play
        // waits for the player. Lives stay at 5, so nothing is lost while it stands.
        d.controller.pause();
        assertTrue(pause.active);
        d.controller.resume();
        d.run(300);
        assertTrue(pause.active);
        assertEquals(5, p.lives);
    }

    @Test
    public void restartStartsTheStageAgainAndSelectOpensTheStageGrid()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        d.boost();
        d.run(1000);
        // Opens the menu after a second of riding, so restart has progress to undo.
        d.tap(30, 16);
        // After restart the skater is back at x 100 with phase -1 and the banner pending, the same
        // state StageGridTest sees when a stage starts.
        d.tap(267, 174);
        d.run(400);
        assertFalse(d.stage().pauseMenu.active);
        assertEquals(100, d.player().posX);
        assertEquals(-1, d.player().phase);
        assertTrue(d.stage().help.bannerPending);
        // A tap dismisses the banner, and after 2500 of running the canvas fade value is back to
        // 0.
        d.tap(100, 100);
        d.run(2500);
        assertEquals(0.0f, Gbd.canvas.black, 0.0f);

        // Select leaves the stage for the select screen in mode 1, the stage grid as StageGridTest
        // uses it.
        d.tap(30, 16);
        d.tap(267, 238);
        d.run(400);
        assertSame(d.game.selectScreen, d.game.currentScreen);
        assertEquals(1, d.game.selectScreen.mode);
    }

    @Test
    public void musicSoundAndHelp()
    {
        GameDriver d = new GameDriver();
        d.toStage(0);
        d.tap(30, 16);
        CCMenuPause pause = d.stage().pauseMenu;
        // The first tap here turns music off: music slot 0 becomes null and button 3 shows frame
        // 2. A second tap and one run bring back the game track.
        d.tap(216, 296);
        assertNull(Gbd.audio.music[0]);
        assertEquals(2, pause.buttons[3].frameIndex);
        d.tap(216, 296);
        d.run(100);
        assertEquals("audio/m_game.ogg", Gbd.audio.music[0]);
        // This button turns sound off and moves button 4 to frame 2.
        d.tap(270, 296);
        assertFalse(Gbd.audio.getSoundEnable());
        assertEquals(2, pause.buttons[4].frameIndex);

        // The help button draws sprite 514, and any tap hides it again while the pause menu stays
        // open.
        d.tap(328, 296);
        assertTrue(d.drawn(514));
        d.tap(100, 100);
        assertFalse(d.drawn(514));
        assertTrue(pause.active);
    }
}
