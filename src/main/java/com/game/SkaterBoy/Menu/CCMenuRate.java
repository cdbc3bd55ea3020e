/*
 * Runs a two-button popup asking the player to rate the game. shouldPrompt decides when to ask:
 * never once rated or dismissed, never with fewer than 15 stages passed over four worlds, and
 * otherwise at most once per 360000 ms measured from lastPromptTime, which initPromptTime stamps
 * on first use. open places the popup and activates it; processInput closes it on any choice, with
 * the back key counting as cancel; show draws it only while active.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.CCGameRenderer;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;

import java.util.Calendar;

public class CCMenuRate
{
	public final CCStageRun stage;
	
    /** Is active */
	public boolean active;

    /** Vertical offset of the popup */
	public int offsetY;

    /** Buttons */
	public final CCButton[] buttons;

    /** Dismissed */
	public boolean dismissed;

    /** Time of the last prompt (milliseconds) */
	public long lastPromptTime;
    
    
    public CCMenuRate(CCStageRun stage)
    {
    	this.active = false;
    	this.dismissed = false;
    	this.lastPromptTime = 0;
    	this.buttons = new CCButton[2];
    	this.stage = stage;
    	for(int i=0; i<2; i++)
        {
        	this.buttons[i] = new CCButton();
        }
    }

    public void open()
    {
        this.active = true;
        if(FyEvreNix.isBannerReceived())
        {
            this.offsetY = 0;
        }
        else this.offsetY = 52 - 12;
        
        // offsetY ends as 40, so both buttons get y = 40 + 4 + 198 = 242, and show places the
        // popup art from the same 40.
        this.offsetY = 52 - 12;

        this.buttons[0].layer = 5;
        this.buttons[0].setSprites(716, 664, 716, 0);
        // Both buttons share the same row and start unpressed.
        this.buttons[0].setBounds(125, this.offsetY + 4 + 198, 128, 40, 0, 0);this.buttons[0].state = 0;
        this.buttons[1].layer = 5;
        this.buttons[1].setSprites(717, 664, 717, 0);
        this.buttons[1].setBounds(289, this.offsetY + 4 + 198, 128, 40, 0, 0);this.buttons[1].state = 0;
    }

    public boolean shouldPrompt()
    {
        // Check if already rated
        if(CCToolKit.rated) return false;

        // Check if popup dismissed
        if(this.dismissed) return false;

        // Count passed stages
        int passed = 0;

        // Sums worldPassCount over worlds 0 to 3.
        for(int i=0; i<4; i++)
        {
            passed = passed + CCStageInf.worldPassCount[i];
        }

        // At exactly 15 passed, lastPromptTime is moved 360000 ms into the past, so the gap test
        // below passes on this call: now - (-360000) is at least 360000 for any non-negative
        // clock.
        if(passed < 15) return false;
        else if(passed == 15) this.lastPromptTime = -360000;

        // Calculate time passed
        long nowTime = Calendar.getInstance().getTimeInMillis();

        // Example: last prompt at 1000000 ms and now at 1300000 gives a gap of 300000, too short;
        // at 1360000 the prompt fires and the stamp moves to now.
        if(nowTime - this.lastPromptTime >= 360000) // 6 minutes between mentions
        {
            this.lastPromptTime = nowTime;
            return true;
        }

        return false;
    }

    public void initPromptTime()
    {
        // Store the current time on first call
        if(this.lastPromptTime == 0)
        {
            // Only a zero stamp is replaced, so repeated calls keep the first time, and above 15
            // passed the first prompt waits the full gap from it.
            this.lastPromptTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    public void processInput(float dt)
    {
        if(!this.active) return;

        int x, y;
        int eventType = -1;

        CCMain.keyInput.updateKeys();
        CCMain.touchInput.savePreviousState();

        x = -1;
        y = -1;

        if(CCMain.touchInput.getPrevDownId(0) != -1)
        {
            x = CCMain.touchInput.getPrevDownX(0);
            y = CCMain.touchInput.getPrevDownY(0);
            eventType = 0;
        }
        else if(CCMain.touchInput.getPrevMoveId(0) != -1)
        {
            x = CCMain.touchInput.getPrevMoveX(0, 0);
            y = CCMain.touchInput.getPrevMoveY(0, 0);
            eventType = 1;
        }

        if(CCMain.touchInput.getPrevUpId(0) != -1)
        {
            x = CCMain.touchInput.getPrevUpX(0);
            y = CCMain.touchInput.getPrevUpY(0);
            eventType = 2;
        }

        int i, buttonSelected;

        buttonSelected = -1;

        for(i=0; i<2; i++)
        {
            if(eventType == 0 || eventType == 1)
            {
                if(this.buttons[i].contains(x,y, 0, 0))
                {
                    this.buttons[i].state = 1;
                }
                else this.buttons[i].state = 0;
            }
            else if(eventType == 2)
            {
                if(this.buttons[i].contains(x, y, 0, 0))
                {
                    this.buttons[i].state = 0;
                    buttonSelected = i;
                }
            }
        }

        // Check back key pressed
        if(CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // Back acts as cancel and overrides any touch release on this frame.
            buttonSelected = 1;
        }

        if(buttonSelected >= 0)
        {
            Gbd.audio.playSound(2, 1);
            // Any choice closes the popup.
            this.active = false;

            switch(buttonSelected)
            {
                case 0: // Rate
                	CCGameRenderer.rate();
                    // With rated set, shouldPrompt returns false from now on; SaveInf is called
                    // right after.
                    CCToolKit.rated = true;
                    CCRecord.SaveInf();
                    break;
                case 1: // Cancel
                    // dismissed is never cleared in this class, so this instance will not prompt
                    // again.
                    this.dismissed = true;
                    break;
                default:
                    break;
            }
        }
    }


    public void show()
    {
        if(!this.active) return;

        // Draw back
        Gbd.canvas.writeSprite(633, 120, this.offsetY + 4, 4);

        // Draw popup decorations
        Gbd.canvas.writeSprite(714, 135, this.offsetY + 4 + 42, 5);
        // Popup art is placed from offsetY + 4, the same base as the back sprite on layer 4, with
        // decorations and buttons on layer 5.
        Gbd.canvas.writeSprite(713, 342, this.offsetY + 4 + 20, 5);
        Gbd.canvas.writeSprite(715, 143, this.offsetY + 4 + 106, 5);

        // Draw buttons
        for(int i=0; i<2; i++)
        {
            // A pressed button gets its overlay sprite, as in the other menus.
            this.buttons[i].show();

            if(this.buttons[i].state == 1)
            {
                Gbd.canvas.writeSprite(this.buttons[i].sprites[1], this.buttons[i].x, this.buttons[i].y, this.buttons[i].layer);
            }
        }
    }
}
