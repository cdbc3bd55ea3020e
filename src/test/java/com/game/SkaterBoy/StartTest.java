/*
 * Follows a cold start from the logo screen to the main menu. The record is written before the
 * driver is built, and its values are in place right after construction: music off and 5 continue
 * items, from the second and fourth header entries. After 1000 the logo still stands, with the 120
 * stage piece lists and the piece sizes loaded. After 2500 more the main menu is up with the fade
 * at 0 and its five button sprites drawn.
 */
package com.game.SkaterBoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.script.CCPieceAttrScript;
import com.game.SkaterBoy.script.CCStageScript;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void theLogoLoadsRecordAndStagesThenFadesToTheMainMenu() throws Exception
    {
        GameDriver.writeRecord(new int[] {1, 0, 1, 5, 0, 0}, new int[] {1, 0, 0, 0, 0}, 0);
        GameDriver d = new GameDriver();
        assertSame(d.game.logoScreen, d.game.currentScreen);
        assertEquals("scr_logo.tex", Gbd.canvas.textName);
        assertFalse(Gbd.audio.getMusicEnable());
        assertEquals(5, CCMakeEatContinue.continueItems);

        d.run(1000);
        assertSame(d.game.logoScreen, d.game.currentScreen);
        assertEquals(120, CCStageScript.stagePieces.length);
        assertNotNull(CCPieceAttrScript.pieceSizes[CCStageScript.stagePieces[0][0][0]]);

        d.run(2500);
        assertSame(d.game.mainMenu, d.game.currentScreen);
        assertEquals("scr_menu_main.tex", Gbd.canvas.textName);
        assertEquals(0.0f, Gbd.canvas.black, 0.0f);
        for (int button : new int[] {519, 520, 526, 523, 524})
        {
            assertTrue("button " + button, d.drawn(button));
        }
        d.picture("main-menu");
    }
}
