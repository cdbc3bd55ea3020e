/*
 * Plays the main menu through GameDriver. The tests cover starting from the saved last stage's
 * world page, turning music and sound off and finding them still off after a restart, the help
 * banner, the more-games promotion screen, and the back key saving and exiting.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.game.SkaterBoy.code.CCToolKit;
import com.queensgame.crosspromotion.R$drawable;
import com.queensgame.crosspromotion.view.CrossPromotionActivity;
import com.rabbit.gbd.Gbd;

import java.io.DataInputStream;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
    @Test
    public void startOpensTheWorldListAtTheLastStagePlayed() throws Exception
    {
        // Header int 5 holds the last stage played, 47 here; the back-key test reads it from the
        // same place. The world list is expected to open on page 1 for it.
        GameDriver.writeRecord(new int[] {1, 1, 1, 3, 0, 47}, new int[] {30, 30, 0, 0, 0}, 0);
        GameDriver d = new GameDriver();
        d.toWorldList();
        assertSame(d.game.selectScreen, d.game.currentScreen);
        assertEquals(0, d.game.selectScreen.mode);
        assertEquals(1, d.game.selectScreen.worldMenu.pageIndex);
    }

    @Test
    public void musicAndSoundSwitchOffAndTheChoiceIsKept()
    {
        GameDriver d = new GameDriver();
        d.toMainMenu();
        assertEquals("audio/m_menu.ogg", Gbd.audio.music[0]);
        // The taps at (400,300) and (456,300) switch music and sound off; sprites 526 and 527 then
        // show both as off.
        d.tap(400, 300);
        d.tap(456, 300);
        assertNull(Gbd.audio.music[0]);
        assertFalse(Gbd.audio.getSoundEnable());
        assertTrue(d.drawn(526) && d.drawn(527));
        // With sound off, the help tap leaves sounds[0] at -1.
        d.tap(510, 300);
        assertEquals(-1, Gbd.audio.sounds[0]);

        // Destroying the activity and building a new driver acts as a restart, and both switches
        // must come back off.
        d.controller.pause().stop().destroy();
        GameDriver again = new GameDriver();
        again.toMainMenu();
        assertFalse(Gbd.audio.getMusicEnable());
        assertFalse(Gbd.audio.getSoundEnable());
        assertNull(Gbd.audio.music[0]);
        assertTrue(again.drawn(526) && again.drawn(527));
        again.tap(400, 300);
        assertEquals("audio/m_menu.ogg", Gbd.audio.music[0]);
    }

    @Test
    public void helpShowsItsBannerUntilATouch()
    {
        GameDriver d = new GameDriver();
        d.toMainMenu();
        // Help draws banner sprite 514; the next touch, even on the sound switch, only closes it,
        // so sound stays on and the main menu stays current.
        d.tap(510, 300);
        assertTrue(d.drawn(514));
        d.tap(456, 300);
        assertFalse(d.drawn(514));
        assertTrue(Gbd.audio.getSoundEnable());
        assertSame(d.game.mainMenu, d.game.currentScreen);
    }

    @Test
    public void moreGamesOpensThePromotionPagesWithTheirDots()
    {
        ArrayList<String> games = new ArrayList<String>();
        // Ten promoted games fill two pages, the first holding nine, with one dot per page and the
        // first dot marked as the current one.
        for (int i = 0; i < 10; i++)
        {
            games.add("game " + i);
        }
        GameDriver d = new GameDriver();
        unnamed.CrossPromotionManager.getInstance().setPromotionList(games);
        d.toMainMenu();
        d.tap(450, 207);
        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(CrossPromotionActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records the started activity but does not launch it, so the test builds it
        // from the captured intent.
        CrossPromotionActivity screen = Robolectric.buildActivity(CrossPromotionActivity.class, intent).setup().get();
        assertEquals(2, CrossPromotionActivity.getPages(screen).size());
        assertEquals(2, CrossPromotionActivity.getPager(screen).getChildCount());
        assertEquals(9, ((LinearLayout) CrossPromotionActivity.getPages(screen).get(0)).getChildCount());
        LinearLayout dots = CrossPromotionActivity.getPointLayout(screen);
        assertEquals(2, dots.getChildCount());
        assertEquals(R$drawable.cross_promotion_point_real, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R$drawable.cross_promotion_point_void, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theBackKeySavesAndEndsTheGame() throws Exception
    {
        GameDriver d = new GameDriver();
        d.toMainMenu();
        CCToolKit.lastStage = 12;
        SecurityManager before = System.getSecurityManager();
        final int[] exits = {0};
        // A SecurityManager that turns System.exit into a counted exception lets the test live
        // through the exit; every other permission check passes.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission permission)
            {
            }

            public void checkExit(int status)
            {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            d.key(KeyEvent.KEYCODE_BACK);
        }
        finally
        {
            // The previous manager is restored even if the key dispatch throws.
            System.setSecurityManager(before);
        }
        assertEquals(1, exits[0]);
        // The game exits the process rather than finishing the activity, and the save holds
        // lastStage at byte offset 20, the sixth header int.
        assertFalse(d.activity.isFinishing());
        DataInputStream in = new DataInputStream(d.activity.openFileInput("Skateboard.ini"));
        in.skipBytes(5 * 4);
        assertEquals(12, in.readInt());
        in.close();
    }
}
