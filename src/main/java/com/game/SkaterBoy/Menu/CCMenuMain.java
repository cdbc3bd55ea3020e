/*
 * Runs the title menu: five touch buttons for start, more games, music, sound and help, drawn over
 * a background texture and driven each frame through update, which reads input and then draws.
 * enterMenu starts the menu music, sets the music and sound button frames from the audio settings,
 * and starts a fade in. The transitioning flag blocks input until the canvas reports that a fade
 * has finished through the OnActionCompleted callbacks. Pressing start fades out, and
 * fadeOutCompleted then hands control to the stage select screen. The help overlay is the stage
 * screen's instance, updated and drawn here only while its banner is pending.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.CCGameRenderer;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCMusicPlay;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.game.SkaterBoy.root.CCObject;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCMenuMain implements CCObject, OnActionCompleted
{
	public final CCMain main;
	
	/**
	 * True from the start of a fade until its completion callback; while it is set, processInput
	 * returns before reading any key or touch state.
	 */
	public boolean transitioning;
	/**
	 * Set when music is switched back on; the next processInput call restarts menu track 0 and
	 * clears it.
	 */
	public boolean restartMusic;
    /**
     * Indexed 0 start, 1 more games, 2 music, 3 sound, 4 help, matching the switch in processInput
     * and the layout in initDefault.
     */
    public CCButton[] buttons = new CCButton[5];
    
    public CCMenuMain(CCMain main)
    {
    	this.main = main;
    	for(int i=0; i<5; i++)
    	{
    		this.buttons[i] = new CCButton();
    	}
    	// Sprites and bounds are set once here; enterMenu only refreshes frames and press states
    	// on each visit.
    	this.initDefault();
    }


    public void startFadeOut()
    {
        this.transitioning = true;

        // With this object as the listener, the canvas calls fadeOutCompleted when the fade ends,
        // and that switches screens.
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
    }

    public void enterMenu()
    {
        // Track 0 is started here, so restartMusic is cleared to stop the first input pass from
        // restarting it again.
        CCMusicPlay.playMusic(0, true);
        this.restartMusic = false;

        CCMain.touchInput.resetTouchState();

        this.transitioning = true;

        Gbd.canvas.setCompletionListener(this);

        Gbd.canvas.loadText("scr_menu_main.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);

        // Frame 0 is used when the setting is on and frame 2 when it is off, the same mapping
        // processInput applies on a toggle.
        if (Gbd.audio.getMusicEnable())
        {
            this.buttons[2].frameIndex = 0;
        }
        else this.buttons[2].frameIndex = 2;

        if(Gbd.audio.getSoundEnable())
        {
            this.buttons[3].frameIndex = 0;
        }
        else this.buttons[3].frameIndex = 2;

        // Clears any pressed highlight left over from the last visit.
        for(int i=0; i<5; i++) this.buttons[i].state = 0;

        FyEvreNix.hiddenBanner();
    }

    public void goToNextScreen()
    {
        // The select screen opens at the last stage recorded in CCToolKit, with mode 0, where the
        // pause menu passes 1.
        int levelIndex = CCToolKit.lastStage;
        // We go to stage select screen
        this.main.selectScreen.enterMenu(0, levelIndex);
        this.main.setCurrentScreen(this.main.selectScreen);
    }


    @Override
    public void update(float dt)
    {
        this.processInput(dt);
        this.show();
    }

    public void processInput(float dt)
    {
        if(this.transitioning) return;

        if(this.restartMusic)
        {
            this.restartMusic = false;
            CCMusicPlay.stopMusic();
            CCMusicPlay.playMusic(0, true);
        }

        // Update help overlay if open
        CCHelp help = this.main.stageScreen.help;
        // The help overlay belongs to the stage screen but is advanced from here while its banner
        // is pending.
        if(help.bannerPending) help.update(dt);

        int x, y;
        int eventType = -1;

        CCMain.keyInput.updateKeys();
        CCMain.touchInput.savePreviousState();

        x = -1;
        y = -1;

        // Only pointer 0 is read. A down wins over a move, and an up checked afterwards overrides
        // both, so eventType ends as 0, 1, 2, or -1 when there is no touch, with x and y left at
        // -1.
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

        // Down or move highlights the button under the finger (state 1) and clears the rest; up
        // selects the button under the release point, the highest matching index winning if bounds
        // overlap; eventType -1 changes nothing.
        for(i=0; i<5; i++)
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

        if(buttonSelected >= 0)
        {
            Gbd.audio.playSound(0, 1);
        }

        switch(buttonSelected)
        {
            case 0: // Start Button
                this.startFadeOut();
                break;
            case 1: // More games
            	CCGameRenderer.moreGames();
                // Returns at once, so the back key check below is skipped on this frame.
                return;
            case 2: // Music button
                Gbd.audio.setMusicEnable(!Gbd.audio.getMusicEnable());
                // Turning music on sets frame 0 and defers the restart to the next input pass;
                // turning it off sets frame 2 and stops the music at once.
                if (Gbd.audio.getMusicEnable())
                {
                    this.buttons[2].frameIndex = 0;
                    this.restartMusic = true;
                }
                else
                {
                    this.buttons[2].frameIndex = 2;
                    CCMusicPlay.stopMusic();
                }
                break;
            case 3: // Sound button
                Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
                if (Gbd.audio.getSoundEnable())
                {
                    this.buttons[3].frameIndex = 0;
                }
                else this.buttons[3].frameIndex = 2;
                break;
            case 4: // Help button
                help.showBanner();
                break;
            default:
                break;
        }

        // Back on the title menu calls CCRecord.SaveInf and then ends the process.
        if(CCMain.keyInput.isKeyPressed() && CCMain.keyInput.getKeyCode()==KeyEvent.KEYCODE_BACK)
        {
        	CCRecord.SaveInf();
        	System.exit(0);
        }
    }


    @Override
    public void fadeInCompleted()
    {
        this.transitioning = false;
    }

    @Override
    public void fadeOutCompleted()
    {
        this.transitioning = false;
        // Clears the flag and then enters stage select.
        this.goToNextScreen();
    }
    
    public void initDefault()
    {
    	this.transitioning = false;
    	// The first two setBounds arguments put buttons 0 and 1 at 377 with 105 and 183, and
    	// buttons 2 to 4 on a row at 276 stepping by 55 (377, 432, 487).
    	this.buttons[0].layer = 0;
        this.buttons[0].setSprites(519, 521, 519, 0);
        this.buttons[0].setBounds(377, 105, 150, 48, 0, 0);
        this.buttons[1].layer = 0;
        this.buttons[1].setSprites(520, 521, 520, 0);
        this.buttons[1].setBounds(377, 183, 150, 48, 0, 0);
        this.buttons[2].layer = 0;
        this.buttons[2].setSprites(522, 525, 526, 0);
        this.buttons[2].setBounds(377, 276, 48, 48, 0, 0);
        this.buttons[3].layer = 0;
        this.buttons[3].setSprites(523, 525, 527, 0);
        this.buttons[3].setBounds(432, 276, 48, 48, 0, 0);
        this.buttons[4].layer = 0;
        this.buttons[4].setSprites(524, 525, 524, 0);
        this.buttons[4].setBounds(487, 276, 48, 48, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Events are only passed to the shared touch input here; processInput reads the saved
        // state on the next update.
        CCMain.touchInput.processTouch(e);
        return false;
    }


    @Override
    public void onPause() {}
    

    public void show()
    {
        CCHelp help = this.main.stageScreen.help;
        // The help banner is drawn before the buttons.
        if(help.bannerPending) help.show();

        // Draw buttons
        for(int i=0; i<5; i++)
        {
        	this.buttons[i].show();

            // A pressed button has its second sprite drawn on top, at its position plus its
            // offsets.
            if(this.buttons[i].state == 1)
            {
                Gbd.canvas.writeSprite(this.buttons[i].sprites[1], this.buttons[i].x + this.buttons[i].offsetX, this.buttons[i].y + this.buttons[i].offsetY, this.buttons[i].layer);
            }
        }
    }

}
