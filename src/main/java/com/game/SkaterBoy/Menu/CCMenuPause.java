/*
 * Runs the in-stage pause overlay for a CCStageRun: six buttons for continue, restart, stage
 * select, music, sound and help, plus a top bar with level and world numbers. open activates it
 * and prepares the buttons; processInput and show do nothing while it is inactive. Continue and
 * the back key close it at once, while restart and stage select record a pendingAction and start a
 * fade to black, and fadeOutCompleted carries the action out when the canvas reports the fade
 * done. Input is ignored from the moment an action is pending until open is called again.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCMusicPlay;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class CCMenuPause  implements OnActionCompleted
{
	/**
	 * Sprite table passed to CCToolKit.showNum when drawing the level and world numbers.
	 */
	public final static int digitSprites[] = new int[]
    {
            597,
            598,
            599,
            600,
            601,
            602,
            603,
            604,
            605,
            606
    };
    
    public final CCStageRun stage;
    
    /**
     * Gates both processInput and show; set by open, cleared by continue and by fadeOutCompleted.
     */
    public boolean active = false;
    
    /**
     * Indexed 0 continue, 1 restart, 2 stage select, 3 music, 4 sound, 5 help.
     */
    public final CCButton[] buttons = new CCButton[6];
    
    /**
     * One-based numbers shown in the top bar, derived in setupLevel.
     */
    public int levelIndex;
    public int worldIndex;
    
    /**
     * -1 when idle, or 1 for restart and 2 for stage select while the fade out runs;
     * fadeOutCompleted acts on it.
     */
    public int pendingAction;

    /**
     * The same deferred restart as on the title menu, but for track 1.
     */
    public boolean restartMusic;
    
    public CCMenuPause(CCStageRun stage)
    {
    	this.stage = stage;
    	for(int i=0; i<6; i++)
    	{
    		this.buttons[i] = new CCButton();
    	}
    }


    public void startFadeOut()
    {
        // This menu becomes the canvas listener, so its fadeOutCompleted runs when the fade ends.
        Gbd.canvas.setCompletionListener(this);
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
    }

    public void processInput(float dt)
    {
        // Once a fade has started, pendingAction is no longer -1, so further taps cannot queue a
        // second action.
        if(!this.active || this.pendingAction != -1) return;

        if(this.restartMusic)
        {
            this.restartMusic = false;
            CCMusicPlay.stopMusic();
            CCMusicPlay.playMusic(1, true);
        }

        int x, y;
        int eventType = -1;

        CCMain.keyInput.updateKeys();
        CCMain.touchInput.savePreviousState();

        x = -1;
        y = -1;

        // Same single-pointer reading as the title menu: an up overrides a down or a move.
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

        for(i=0; i<6; i++)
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
        if(CCMain.keyInput.isKeyPressed())
        {
        	// Back overrides any touch selection on this frame and resumes play like continue.
        	if(CCMain.keyInput.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                // Treat as a press on continue button
                buttonSelected = 0;
            }
        }

        if(buttonSelected >= 0)
        {
            // Sound 2 here, where the title menu plays sound 0.
            Gbd.audio.playSound(2, 1);
        }

        switch(buttonSelected)
        {
            case 0: // Continue
                // Closes without a fade; with active false, processInput and show return at once
                // until the next open.
                this.active = false;

                FyEvreNix.showBannerRightTop();
                break;
            case 1: // Restart stage
                // The action is recorded before the fade starts, so fadeOutCompleted knows what to
                // do.
                this.pendingAction = 1;
                this.startFadeOut();
                break;
            case 2: // Stage select screen
                this.pendingAction = 2;
                this.startFadeOut();
                break;
            case 3: // Music button
                Gbd.audio.setMusicEnable(!Gbd.audio.getMusicEnable());
                if (Gbd.audio.getMusicEnable())
                {
                    this.buttons[3].frameIndex = 0;
                    // The restart waits for the next processInput call.
                    this.restartMusic = true;
                }
                else
                {
                    this.buttons[3].frameIndex = 2;
                    CCMusicPlay.stopMusic();
                }
                break;
            case 4: // Sound button
                Gbd.audio.setSoundEnable(!Gbd.audio.getSoundEnable());
                if (Gbd.audio.getSoundEnable())
                {
                    this.buttons[4].frameIndex = 0;
                }
                else this.buttons[4].frameIndex = 2;
                break;
            case 5: // Help button
            	this.stage.help.showBanner();
            	break;
            default:
                break;
        }
    }


    @Override
    public void fadeInCompleted() {}

    @Override
    public void fadeOutCompleted()
    {
        // The menu is closed first, whichever action follows.
        this.active = false;

        switch(this.pendingAction)
        {
            case 1: // Restart stage
                // Reloads the stage the player is on.
                this.stage.loadStage(this.stage.currentStage);
                break;
            case 2: // Stage select screen
                // Opens stage select at the current stage, with mode 1, where the title menu
                // passes 0.
                this.stage.main.selectScreen.enterMenu(1, this.stage.currentStage);
                this.stage.main.setCurrentScreen(this.stage.main.selectScreen);
                break;
            default:
                break;
        }
    }
    
    public void open(int stageIndex)
    {
        this.active = true;
        // Resetting to -1 lets input through again after an earlier restart.
        this.pendingAction = -1;
        this.restartMusic = false;

        // Prepare sprites
        this.setupLevel(stageIndex);

        // Frame 0 when enabled and 2 when disabled, as on the title menu.
        if (Gbd.audio.getMusicEnable())
        {
            this.buttons[3].frameIndex = 0;
        }
        else this.buttons[3].frameIndex = 2;

        if(Gbd.audio.getSoundEnable())
        {
            this.buttons[4].frameIndex = 0;
        }
        else this.buttons[4].frameIndex = 2;

        for(int i=0; i<6; i++) this.buttons[i].state = 0;

        // Continue later calls showBannerRightTop instead.
        FyEvreNix.showBannerTop();
    }

    public void setupLevel(int stageIndex)
    {
        // Stages are grouped 30 per world: stageIndex 37 gives level 37 % 30 + 1 = 8 and world 37
        // / 30 + 1 = 2, and index 0 gives level 1 of world 1.
        this.levelIndex = stageIndex % 30 + 1;
        this.worldIndex = stageIndex / 30 + 1;

        // All pause buttons use layer 5, and their bounds are set again on every open.
        this.buttons[0].layer = 5;
        this.buttons[0].setSprites(593, 521, 593, 0);
        this.buttons[0].setBounds(192, 86, 150, 48, 75, 24);
        this.buttons[1].layer = 5;
        this.buttons[1].setSprites(594, 521, 594, 0);
        this.buttons[1].setBounds(192, 150, 150, 48, 75, 24);
        this.buttons[2].layer = 5;
        this.buttons[2].setSprites(595, 521, 595, 0);
        this.buttons[2].setBounds(192, 214, 150, 48, 75, 24);
        this.buttons[3].layer = 5;
        this.buttons[3].setSprites(522, 525, 526, 0);
        this.buttons[3].setBounds(192, 272, 48, 48, 0, 0);
        this.buttons[4].layer = 5;
        this.buttons[4].setSprites(523, 525, 527, 0);
        this.buttons[4].setBounds(246, 272, 48, 48, 0, 0);
        this.buttons[5].layer = 5;
        this.buttons[5].setSprites(524, 525, 524, 0);
        this.buttons[5].setBounds(304, 272, 48, 48, 0, 0);
    }
    

    public void show()
    {
        if(!this.active) return;

        // Draw top bar
        for(int i=0; i<534; i+=32) Gbd.canvas.writeSprite(608, i, 0, 5);


        // Draw world and level numbers
        Gbd.canvas.writeSprite(596, 200, 53, 5);
        // Each number is drawn on row 53 after its own label sprite (596 at 200, 607 at 338).
        CCToolKit.showNum(digitSprites, this.levelIndex, 320, 53, 24, 2, 5, 0);
        Gbd.canvas.writeSprite(607, 338, 53, 5);
        CCToolKit.showNum(digitSprites, this.worldIndex, 383, 53, 24, 2, 5, 0);

        // Draw buttons
        for(int i=0; i<6; i++)
        {
            // A pressed button has sprites[1] drawn on top at x and y.
            this.buttons[i].show();

            if(this.buttons[i].state == 1)
            {
                Gbd.canvas.writeSprite(this.buttons[i].sprites[1], this.buttons[i].x, this.buttons[i].y, this.buttons[i].layer);
            }
        }
    }
}
