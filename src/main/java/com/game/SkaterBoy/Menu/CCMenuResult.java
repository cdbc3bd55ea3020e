/*
 * Runs the end-of-stage result panel. setupResult writes the outcome into CCStageInf's static
 * progress arrays and lays out four buttons; showResult makes the panel visible; update runs each
 * frame and show draws it. Until phase reaches 255, update hands over to updateAnimation, which
 * counts the score up, stamps each earned star in turn, then slides the buttons into place. After
 * that, a touch release over a visible button or the back key sets resultAction and starts a fade
 * to black. The canvas then calls fadeOutCompleted, which saves the record and retries, opens the
 * select screen, loads another stage or continues.
 */
package com.game.SkaterBoy.Menu;

import android.view.KeyEvent;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.CCGameRenderer;
import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCRecord;
import com.game.SkaterBoy.code.CCSimpleACTManage;
import com.game.SkaterBoy.code.CCStageInf;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import unnamed.Achievements;

public class CCMenuResult implements OnActionCompleted{
	/**
	 * Ten sprite ids handed to CCToolKit.showNum to draw the level, world and score numbers.
	 */
	public static final int[] digitSprites = {651, 652, 653, 654, 655, 656, 657, 658, 659, 660};
	
	/**
	 * Ten frame ids played through animManager as the burst when a star stamp lands.
	 */
	public static final int[] effectSprites = {668, 669, 670, 671, 672, 673, 674, 675, 676, 677};
	
	public boolean resultReady=false;
	/**
	 * -1 until the player chooses; 0 retry, 1 select screen, 2 next stage, 3 continue, as acted on
	 * in fadeOutCompleted.
	 */
	public int resultAction;
	
	public int levelNumber;
	public int worldNumber;
	public boolean star1Earned;
	public boolean star2Earned;
	public boolean star3Earned;
	public int score;
	public int bestScore;
	/**
	 * Per star, whether its stamp has landed during this showing; show draws an earned star only
	 * once this is set.
	 */
	public boolean[] stampShown=new boolean[3];
	/**
	 * Star flags read from CCStageInf before setupResult writes this run's stars, so stars from
	 * earlier runs appear at once without a stamp.
	 */
	public boolean star1Saved;
	public boolean star2Saved;
	public boolean star3Saved;
	// -1 counts up the score, 0-2 stamp the stars, 3 slides the buttons in, 255 waits for input
	public int phase;
	/**
	 * Stamp drop: scale starts at 3.2 and shrinks by stampVelocity, which grows by 80 per second,
	 * until it reaches 1.
	 */
	public float stampVelocity;
	public float stampScale;
	/**
	 * Seconds waited after the count ends or after a stamp lands, before moving to the next phase.
	 */
	public float phaseTimer;
	/**
	 * Starts at 0 and grows negative, so the buttons accelerate up the screen.
	 */
	public float slideVelocity;
	/**
	 * Score as a float while counting; displayedScore is its integer part.
	 */
	public float countUp;
	public float soundTimer;
	public boolean showing;
	public final CCSimpleACTManage animManager=new CCSimpleACTManage(5);
	public int displayedScore;
	public boolean cleared;
	public int frameCounter;
	/**
	 * Scale of the continue button, swinging between 0.9 and 1.1.
	 */
	public float pulseScale;
	public float pulseAngle;
	public boolean nextWorldUnlocked;
	public boolean worldUnlocked;
	public boolean firstClear;
	/**
	 * Index 0 retry, 1 select, 2 next, 3 continue, matching resultAction; a frameIndex of -1 hides
	 * a button and makes update ignore touches on it.
	 */
	public final CCButton[] buttons=new CCButton[4];
	public final CCStageRun stageRun;
	/**
	 * Top edge of the panel; every draw position in show and every button bound is an offset from
	 * it.
	 */
	public int panelTop;

	/**
	 * Only allocates the buttons; they get sprites and bounds in setupResult.
	 */
	public CCMenuResult(CCStageRun stageRun) {
		this.stageRun = stageRun;
		this.showing=false;
		for (int i=0;i<4;i++)
		{
			this.buttons[i]=new CCButton();
		}
	}

	/**
	 * Registers this object as the canvas completion listener, so fadeOutCompleted runs when the
	 * fade ends.
	 */
	public void fadeOut()
	{
		Gbd.canvas.setCompletionListener(this);
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack,0,0.3f);
	}
	/**
	 * Setting resultAction back to -1 reopens update to input; reset puts phase at -1, so the
	 * score counts up from zero again.
	 */
	public void showResult()
	{
		this.showing=true;
		this.resultAction=-1;
		this.pulseScale=1f;
		this.pulseAngle=0f;
		this.frameCounter=0;
		this.reset();
		for(int i=0;i<4;i++){
			this.buttons[i].state=0;
		}
		CCGameRenderer.showInterstitialAdInGame();
		this.resultReady=true;
	}
	/**
	 * A soundTimer of 0 lets the stamp sound play once at the start of the next drop.
	 */
	public void resetStamp()
	{
		this.stampScale=3.2f;
		this.stampVelocity=0f;
		this.phaseTimer=0f;
		this.soundTimer=0f;
	}
	public void reset()
	{
		for (int i=0;i<3;i++){
			this.stampShown[i]=false;
		}
		this.phase=-1;
		this.animManager.init();
		this.resetStamp();
		this.slideVelocity=0f;
		this.displayedScore=0;
		this.countUp=0f;
		this.soundTimer=0f;
	}
	/**
	 * stage is a flat index with 30 stages per world: stage 65 gives world 2 and levelInWorld 6,
	 * shown as level 6 of world 3.
	 */
	public void setupResult(int stage, boolean clear, boolean star1, boolean star2, boolean star3, int score, int previousScore)
	{
		FyEvreNix.showBannerTop();	
		this.panelTop = 42;
		int world = stage / 30;
		int levelInWorld = stage % 30 + 1;
		this.cleared = clear;
		this.star1Earned=star1;
		this.star2Earned=star2;
		this.star3Earned=star3;
		this.score = score;
		this.bestScore = previousScore;
		this.displayedScore = 0;
		this.firstClear = false;
		// Read before the writes below, so these hold only stars from earlier runs.
		this.star1Saved = CCStageInf.levelStar1[stage];
		this.star2Saved = CCStageInf.levelStar2[stage];
		this.star3Saved = CCStageInf.levelStar3[stage];
		this.levelNumber = levelInWorld;
		this.worldNumber = world + 1;
		this.buttons[0].layer = 5;
		this.buttons[0].setSprites(661, 664, 661, 0);
		// The cleared layout puts buttons 0-2 in a row at x 55, 205 and 355; button 3 shares
		// button 1's spot and starts hidden.
		this.buttons[0].setBounds(55, this.panelTop + 330, 128, 40, 0, 0);
		this.buttons[1].layer = 5;
		this.buttons[1].setSprites(662, 664, 662, 0);
		this.buttons[1].setBounds(205, this.panelTop + 330, 128, 40, 0, 0);
		this.buttons[2].layer = 5;
		this.buttons[2].setSprites(663, 664, 663, 0);
		this.buttons[2].setBounds(355, this.panelTop + 330, 128, 40, 0, 0);
		this.buttons[3].layer = 5;
		this.buttons[3].setSprites(665, 664, 665, 0);
		this.buttons[3].setBounds(205, this.panelTop + 330, 128, 40, 0, 0);
		this.buttons[3].frameIndex = -1;
		this.nextWorldUnlocked = false;
		this.worldUnlocked = false;
		// After a loss, select moves to the right slot and next is hidden; continue shows in the
		// middle only while continue items remain.
		if (!this.cleared) {
			this.buttons[1].setBounds(355, this.panelTop + 330, 128, 40, 0, 0);
			this.buttons[2].frameIndex = -1;
			if (CCMakeEatContinue.continueItems > 0) {
				this.buttons[3].frameIndex = 0;
			}
		} else {
			// Passing level 10 of a world for the first time adds 2 to its worldUnlocked counter,
			// on top of the 1 added below for any first clear.
			if (levelInWorld == 10 && !CCStageInf.levelPassed[stage]) {
				CCStageInf.worldUnlocked[world] += 2;
			}

			// From level 10 on, a clear that finds the next world locked opens it and hides retry
			// and select, leaving next, which then loads that world's first stage.
			if (levelInWorld >= 10 && CCStageInf.worldUnlocked[world + 1] <= 0 && world + 1 < 4) {
				CCStageInf.worldUnlocked[world + 1] = 1;
				this.nextWorldUnlocked = true;
				this.buttons[0].frameIndex = -1;
				this.buttons[1].frameIndex = -1;
				if (world + 1 == 1 || world + 1 == 2 || world + 1 == 3) {
					this.stageRun.tipUnlockMenu.openTip(world);
				}
			} else if (levelInWorld == 10 && world == 3) {
				this.buttons[0].frameIndex = -1;
				this.buttons[2].frameIndex = -1;
				if (!CCStageInf.levelPassed[stage]) {
					this.worldUnlocked = true;
					this.stageRun.tipUnlockMenu.openTip(world);
				}
			}

			// The rate prompt opens only when no unlock tip was opened above.
			if (this.nextWorldUnlocked == false && this.worldUnlocked == false)
			{
				if (this.stageRun.rateMenu.shouldPrompt())
				{
					this.stageRun.rateMenu.open();
				}
			}
		}

		// The stored best only rises; otherwise bestScore keeps previousScore.
		if (this.score > CCStageInf.levelScore[stage]) {
			CCStageInf.levelScore[stage] = this.score;
			this.bestScore = this.score;
		}

		if (this.cleared) {
			// levelPassed is set just below, so the pass counters rise once per stage.
			if (!CCStageInf.levelPassed[stage]) {
				this.firstClear = true;
				CCStageInf.worldUnlocked[world]++;
				CCStageInf.worldPassCount[world]++;
			}

			CCStageInf.levelPassed[stage] = true;
			// Stars are only ever set, so a worse run keeps stars from earlier runs.
			if (this.star1Earned) {
				CCStageInf.levelStar1[stage] = this.star1Earned;
			}

			if (this.star2Earned) {
				CCStageInf.levelStar2[stage] = this.star2Earned;
			}

			if (this.star3Earned) {
				CCStageInf.levelStar3[stage] = this.star3Earned;
			}
		}

		if (CCStageInf.worldUnlocked[world] >= 31) {
			CCStageInf.worldUnlocked[world] = 31;
		}

		// Resets the animation state after layout, so phase starts at -1.
		this.reset();
	}
	public void update(float deltaTime)
	{
		// Once a choice is made, update stops, so a fade already running cannot be started again.
		if (!this.showing||this.resultAction!=-1)
			return;
		else
		{
			this.animManager.run();
			if (this.phase!=255)
			{
				updateAnimation(deltaTime);
				return;
			}
			else
			{
				// Input is polled here only in phase 255; during the animation updateAnimation
				// polls it itself.
				CCMain.keyInput.updateKeys();
				CCMain.touchInput.savePreviousState();
				int touchEvent=-1;
				int touchX=-1;
				int touchY=-1;
				if (CCMain.touchInput.getPrevDownId(0)!=-1)
				{
					touchEvent=0;
					touchX=CCMain.touchInput.getPrevDownX(0);
					touchY=CCMain.touchInput.getPrevDownY(0);
				}
				else if (CCMain.touchInput.getPrevMoveId(0)!=-1)
				{
					touchEvent=1;
					touchX=CCMain.touchInput.getPrevMoveX(0, 0);
					touchY=CCMain.touchInput.getPrevMoveY(0, 0);
				}
				// A release outranks a down or move seen in the same frame.
				if (CCMain.touchInput.getPrevUpId(0)!=-1)
				{
					touchEvent=2;
					touchX=CCMain.touchInput.getPrevUpX(0);
					touchY=CCMain.touchInput.getPrevUpY(0);
				}
				int pressedButton=-1;
				for(int i=0;i<4;i++)
				{
					if (this.buttons[i].frameIndex==-1){
						continue;
					}
					// Down or move highlights the button under the finger and clears the others;
					// only a release picks a button.
					if (touchEvent==0||touchEvent==1)
					{
						if (this.buttons[i].contains(touchX, touchY, 0, 0))
						{
							this.buttons[i].state=1;
						}
						else
						{
							this.buttons[i].state=0;
						}
					}
					else if (touchEvent==2)
					{
						if (this.buttons[i].contains(touchX, touchY, 0, 0))
						{
							pressedButton=i;
							this.buttons[i].state=0;
						}
					}
				}
				if (this.buttons[3].frameIndex!=-1)
				{
					// A sine advancing at 4.5 radians per second; the offsets shift by minus half
					// the growth so the button stays roughly centred: scale 1.1 on a 128x40 button
					// gives offsets -6 and -2.
					this.pulseAngle +=deltaTime*4.5f;
					this.pulseScale=1.0f+(float)Math.sin(this.pulseAngle)*0.1f;
					this.buttons[3].offsetX=(int)(-(this.pulseScale-1.0f)*(this.buttons[3].width>>1));
					this.buttons[3].offsetY=(int)(-(this.pulseScale-1.0f)*(this.buttons[3].height>>1));
				}
				if (CCMain.keyInput.isKeyPressed())
				{
					// The back key retries after a loss, and after a clear goes to the select
					// screen if a world was unlocked, or to the next stage otherwise.
					if (CCMain.keyInput.getKeyCode()==KeyEvent.KEYCODE_BACK)
					{
						if (this.cleared)
						{
							if (this.worldUnlocked)
							{
								pressedButton=1;
							}
							else
							{
								pressedButton=2;
							}
						}
						else
						{
							pressedButton=0;
						}
					}
				}
				if (pressedButton>=0)
				{
					Gbd.audio.playSound(2,1);
				}
				switch(pressedButton)
				{
					case 0:
						this.resultAction = 0;
						this.fadeOut();
						break;
					case 1:
						this.resultAction = 1;
						this.fadeOut();
						break;
					case 2:
						this.resultAction = 2;
						this.fadeOut();
						break;
					// Continue spends one item before the fade, then clampContinueItems runs on
					// the new count.
					case 3:
						CCMakeEatContinue.continueItems -= 1;
						CCMakeEatContinue.clampContinueItems();
						this.resultAction = 3;
						this.fadeOut();
						break;
				}

			}
		}
	}
	/**
	 * Draws only the star being stamped, at stampScale, while phase is 0-2.
	 */
	public void drawStamps()
	{
		switch (phase) {
			case 0:
				if (this.star1Earned)
				{
					Gbd.canvas.writeSprite(639, 180, this.panelTop + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.stampScale, this.stampScale, 0.0F, false, false);
				}
				break;
			case 1:
				if (this.star2Earned)
				{
					Gbd.canvas.writeSprite(638, 270, this.panelTop + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.stampScale, this.stampScale, 0.0F, false, false);
				}
				break;
			case 2:
				if (this.star3Earned)
				{
					Gbd.canvas.writeSprite(640, 360, this.panelTop + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.stampScale, this.stampScale, 0.0F, false, false);
				}
				break;
		}
	}
	/**
	 * The cases fall through on purpose: cases 0-2 each skip their star when it is unearned, mark
	 * it shown and advance phase, then return so the next star is handled next frame. The phase
	 * checks stop a case reached by fall-through from testing the wrong star.
	 */
	public void updateAnimation(float deltaTime)
	{
		CCMain.keyInput.updateKeys();
		CCMain.touchInput.savePreviousState();
		switch (this.phase) {
			case -1:
				// A tap skips the count straight to the full score.
				if (CCMain.touchInput.getPrevUpId(0) != -1)
				{
					this.countUp=this.score;
					// Leaves at most 0.3 s of the 0.5 s wait after the count.
					if (phaseTimer<0.2f)
					{
						phaseTimer=0.2f;
					}
				}
				if (this.countUp < this.score) {
					// Counts at 10000 points per second, so a score of 5000 takes half a second.
					this.countUp += deltaTime * 10000.0F;
					// The tick plays whenever soundTimer is back at 0, which happens every 0.08 s
					// while counting.
					if (this.soundTimer <= 0.0F) {
						this.soundTimer = 0.0F;
						Gbd.audio.playSound(0, 19);
					}

					this.soundTimer += deltaTime;
					if (this.soundTimer >= 0.08F) {
						this.soundTimer = 0.0F;
					}
				}

				if (this.countUp >= this.score) {
					this.countUp = this.score;
					this.phaseTimer += deltaTime;
					if (this.phaseTimer > 0.5F) {
						this.phase = 0;
						Gbd.audio.stopSound(0);
						this.resetStamp();
					}
				}

				this.displayedScore = (int)this.countUp;
				break;
			case 0:
				if (!this.star1Earned) {
					this.stampShown[0] = true;
					this.resetStamp();
					++this.phase;
					return;
				}
			case 1:
				if (this.phase == 1 && !this.star2Earned) {
					this.stampShown[1] = true;
					this.resetStamp();
					++this.phase;
					return;
				}
			case 2:
				if (this.phase == 2 && !this.star3Earned) {
					this.stampShown[2] = true;
					this.resetStamp();
					++this.phase;
					return;
				}
				if (this.phase < 3) {
					// soundTimer is set high so the stamp sound plays once per drop, until
					// resetStamp zeroes it.
					if (this.soundTimer <= 0.0F) {
						this.soundTimer = 100.0F;
						Gbd.audio.playSound(0, 18);
					}

					// Scale falls by 40t² after t seconds, so the 2.2 drop from 3.2 to 1 takes
					// about 0.23 s.
					this.stampScale -= this.stampVelocity * deltaTime;
					this.stampVelocity += 80.0F * deltaTime;
					if (this.stampScale < 1.0F) {
						this.stampScale = 1.0F;
						this.stampShown[this.phase] = true;
						// phaseTimer is still 0 only on the first frame after landing, so the
						// burst starts once per stamp.
						if (this.phaseTimer <= 0.0F) {
							this.phaseTimer = 0.0F;
							switch (this.phase) {
								case 0:
									this.animManager.acquire(effectSprites, 180, this.panelTop + 2 + 79, 3, 0, 10, 4, 1);
									break;
								case 1:
									this.animManager.acquire(effectSprites, 270, this.panelTop + 2 + 79, 3, 0, 10, 4, 1);
									break;
								case 2:
									this.animManager.acquire(effectSprites, 360, this.panelTop + 2 + 79, 3, 0, 10, 4, 1);
							}
						}

						// The landed stamp holds for 0.2 s before the next star.
						this.phaseTimer += deltaTime;
						if (this.phaseTimer > 0.2F) {
							this.resetStamp();
							++this.phase;
						}
					}
				}
				break;
			// Reached when phase is 3. The buttons start at panelTop+330 and accelerate at 1600
			// per second squared, so they cover the 112 units to panelTop+218 in about 0.37 s.
			default:
				this.phase = 3;
				this.slideVelocity += -1600.0F * deltaTime;

				int i;
				for (i = 0; i < 4; ++i) {
					this.buttons[i].y = (int)(this.buttons[i].y + this.slideVelocity * deltaTime);
				}

				// All four snap to the same y, and phase 255 opens input.
				if (this.buttons[0].y <= this.panelTop + 218) {
					for(i = 0; i < 4; ++i) {
						this.buttons[i].y = this.panelTop + 218;
					}

					this.phase = 255;
				}
		}
	}
	@Override
	public void fadeOutCompleted()
	{
		CCRecord.SaveInf();
		if (this.cleared)
		{
			if (this.firstClear)
			{
				// On a first clear, sums worldPassCount over the four worlds; achievement 1
				// unlocks only when the sum is exactly 72.
				int count=0;
				for(int j=0;j<4;j++)
				{
					count+=CCStageInf.worldPassCount[j];
				}
				if (count==72)
				{
					Achievements.unlock(1);
				}
			}
		}
		this.showing=false;
		switch (this.resultAction) {
			case 0:
				// Retry clears the reward record, then reloads the current stage.
				this.stageRun.rewardMenu.resetRewardRecord();
				this.stageRun.loadStage(this.stageRun.currentStage);
				break;
			case 1:
				// After the last world's first pass, select opens the world menu with its bounce;
				// otherwise it opens at the current stage.
				if (this.worldUnlocked)
				{
					this.stageRun.main.selectScreen.enterMenu(0, 0);
					this.stageRun.main.setCurrentScreen(this.stageRun.main.selectScreen);
					this.stageRun.main.selectScreen.worldMenu.bounceActive = true;
					this.stageRun.main.selectScreen.worldMenu.bounceTimer = 0.0F;
				}
				else
				{
					this.stageRun.main.selectScreen.enterMenu(1, this.stageRun.currentStage);
					this.stageRun.main.setCurrentScreen(this.stageRun.main.selectScreen);
				}
				break;
			case 2:
				if (this.nextWorldUnlocked)
				{
					// The first stage of the next world: worldNumber 2 loads stage 60.
					this.stageRun.loadStage((this.worldNumber - 1 + 1) * 30);
				}
				else
				{
					// Level 30 has no next stage in its world, so it returns to the select screen.
					if (this.levelNumber == 30)
					{
						this.stageRun.main.selectScreen.enterMenu(0, this.stageRun.currentStage);
						this.stageRun.main.setCurrentScreen(this.stageRun.main.selectScreen);
					}
					else
					{
						this.stageRun.nextStage();
					}
				}
				break;
			case 3:
				// Continue resets lives, restores the checkpoint and fades the stage back in,
				// instead of reloading it.
				FyEvreNix.showBannerRightTop();
				this.stageRun.player.resetLives();
				this.stageRun.player.restoreCheckpoint();
				this.stageRun.fadeInScreen(0, 0.5f);
				break;
		}
		
	}
	@Override
	public void fadeInCompleted() {
	}
	public void show()
	{
		if (!this.showing){
			return;
		}
		// Tiles the backdrop sprite every 32 units, 17 tiles from x 0 to 512.
		for (int i=0;i<=534;i+=32)
			Gbd.canvas.writeSprite(608, i, 0, 4);
		Gbd.canvas.writeSprite(633, 120, panelTop + 2, 4);
		if (cleared)
		{
			Gbd.canvas.writeSprite(634, 206, panelTop + 2 + 4, 5);
		}
		else
		{
			Gbd.canvas.writeSprite(733, 267, panelTop + 2 + 12, 5);
		}
		CCToolKit.showNum(digitSprites, levelNumber, 361, panelTop + 2 + 5, 12, 2, 5, 0);
		Gbd.canvas.writeSprite(650, 370, panelTop +2 + 5 , 5);
		
		CCToolKit.showNum(digitSprites, worldNumber, 382, panelTop + 2 + 5, 12, 1, 5, 0);
		Gbd.canvas.writeSprite(635, 130, panelTop + 2 + 36, 5);
		// An earned star appears once its stamp lands; a star saved from an earlier run shows at
		// once.
		if (star1Earned&&stampShown[0]||star1Saved)
		{
			Gbd.canvas.writeSprite(639,180,panelTop+2+79,5);
			Gbd.canvas.writeSprite(666,134,panelTop+2+102,5);
		}
		else
		{
			Gbd.canvas.writeSprite(642,180,panelTop+2+79,5);
			Gbd.canvas.writeSprite(667,134,panelTop+2+102,5);
		}
		if (star2Earned&&stampShown[1]||star2Saved)
		{
			Gbd.canvas.writeSprite(638,270,panelTop+2+79,5);
			Gbd.canvas.writeSprite(644,239,panelTop+2+102,5);
		}
		else
		{
			Gbd.canvas.writeSprite(641,270,panelTop+2+79,5);
			Gbd.canvas.writeSprite(647,239,panelTop+2+102,5);
		}
		if (star3Earned&&stampShown[2]||star3Saved)
		{
			Gbd.canvas.writeSprite(640,360,panelTop+2+79,5);
			Gbd.canvas.writeSprite(646,326,panelTop+2+102,5);
		}
		else
		{
			Gbd.canvas.writeSprite(643,360,panelTop+2+79,5);
			Gbd.canvas.writeSprite(649,326,panelTop+2+102,5);
		}
		Gbd.canvas.writeSprite(636, 131, panelTop+2+129, 5);
		CCToolKit.showNum(digitSprites, displayedScore, 215, panelTop+2+156, 14, 6, 5, 1);
		Gbd.canvas.writeSprite(637, 272, panelTop+2+129, 5);
		CCToolKit.showNum(digitSprites, bestScore, 375, panelTop+2+156, 14, 6, 5, 1);
		// Buttons 0-2 draw through CCButton.show, with the pressed sprite laid over them; button 3
		// is drawn by hand so pulseScale applies, and only while visible.
		for (int i=0;i<4;i++){
			if (i!=3)
			{
				this.buttons[i].show();
				if (this.buttons[i].state==1)
				{
					Gbd.canvas.writeSprite(
							this.buttons[i].sprites[1],
							this.buttons[i].x+this.buttons[i].offsetX,
							this.buttons[i].y+this.buttons[i].offsetY,
							this.buttons[i].layer
							);
				}
				continue;
			}
			else
			{
				if (this.buttons[i].frameIndex!=-1)
				{
					int sprite=-1;
					if (this.buttons[i].sprites[this.buttons[i].frameIndex]!=-1)
					{
						 sprite=this.buttons[i].sprites[this.buttons[i].frameIndex];
						 Gbd.canvas.writeSprite(
								 sprite,
								 this.buttons[i].x+this.buttons[i].offsetX,
								 this.buttons[i].y+this.buttons[i].offsetY,
								 this.buttons[i].layer,
								 1.0F,1.0F,1.0F,1.0F,
								 this.pulseScale,
								 this.pulseScale,
								 0f,
								 false,
								 false);
					}
					if (this.buttons[i].state==1)
					{
						sprite=this.buttons[i].sprites[1];
						Gbd.canvas.writeSprite(
								 sprite,
								 this.buttons[i].x+this.buttons[i].offsetX,
								 this.buttons[i].y+this.buttons[i].offsetY,
								 this.buttons[i].layer,
								 1.0F,1.0F,1.0F,1.0F,
								 this.pulseScale,
								 this.pulseScale,
								 0f,
								 false,
								 false);
					}
				}
			}
		}

		this.animManager.drawAll(0, 0);
		// Until input opens, the stamp in flight is drawn on top and the continue count is
		// skipped.
		if (this.phase!=255)
		{
			this.drawStamps();
			return;
		}
		if (!this.cleared)
		{
			// The continue count sits higher when the continue button is visible.
			if (this.buttons[3].frameIndex!=-1)
			{
				CCMakeEatContinue.showNumInSelectMenu(235, panelTop+2+204);
			}
			else
			{
				CCMakeEatContinue.showNumInSelectMenu(235, panelTop+2+236);
			}
		}

		
	}
}
