/*
 * Holds the in-stage HUD and score state. Round counters build up during play and commitRound adds
 * them to the totals. It drives the pause button through touch down, move and up, and keeps a ring
 * of eight jumper slots. flyCursor picks the next slot and flyCount tracks how many are in flight.
 * show draws lives, combos, a score capped at 99999, a rating based on the stage's target score,
 * the progress bar and active jumpers.
 */
package com.game.SkaterBoy.Menu;

import com.game.SkaterBoy.code.CCButton;
import com.game.SkaterBoy.code.CCChar_Jump;
import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.script.CCStageScript;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCGameInf
{
    /**
     * state 1 with frameIndex 1 means pressed. pointerId is -1 while no pointer holds the button.
     */
    public final CCButton pauseButton;
    public final CCChar_Jump[] jumpers;
    public final CCStageRun stage;
    
    /**
     * Next ring slot to start, kept in 0..7.
     */
    public int flyCursor;
    /**
     * Number of jumpers counted as flying, clamped to 0..8 by addJumper.
     */
    public int flyCount;
    
    public int totalCombos;
    public int comboCount;
    
    public int totalBonus;
    public int bonusCount;
    
    public int lives;
    
    public int totalScore;
    public int roundScore;

    /**
     * Group and index count from 1 and are set by setStage. stageId is the raw stage that indexes
     * targetScores.
     */
    public int stageGroup;
    public int stageIndex;
    public int stageId;
    
    /**
     * Nine sprites, one for each rating from 0 to 8.
     */
    public static final int[] bonusSprites = {616, 617, 618, 619, 620, 621, 622, 623, 624};
    public static final int[] jumperSprites = {724, 725, 726, 727, 728, 721, 722, 723};
    
    public CCGameInf(CCStageRun stage)
    {
        
        super();
        this.pauseButton = new CCButton();
        this.jumpers = new CCChar_Jump[8];
        
        // The jumpers must exist before initDefault, because resetJumpers calls initDefault on
        // each one.
        for(int i = 0; i < this.jumpers.length; i++)
        {
            this.jumpers[i] = new CCChar_Jump(stage);
        }
        
        this.stage = stage;
        this.initDefault();
    }
    
    public final void addCombo()
    {
        this.comboCount++;
        // A combo is worth 1000, a bonus 200 and a landed jumper 300, all added to the round score
        // only.
        this.roundScore += 1000;
    }
    
    public final void addBonus()
    {
        this.bonusCount++;
        this.roundScore += 200;
    }
    
    public final void resetRound()
    {
        this.roundScore = 0;
        comboCount = 0;
        bonusCount = 0;
        // Totals, lives and stage are left untouched.
        resetJumpers();
    }
    
    public final void resetJumpers()
    {
        int i = 0;
        do
        {
            // The cursor and count are zeroed only after all eight slots are reset.
            if(i >= jumpers.length)
            {
                flyCursor = 0;
                flyCount = 0;
                return;
            }
            else
            {
                jumpers[i].initDefault();
            }
            i++;
        }while(true);
    }
    
    public final void openPauseMenu()
    {
        pauseButton.frameIndex = 0;
        pauseButton.state = 0;
        pauseButton.pointerId = -1;
        stage.pauseMenu.open(stage.currentStage);
        stage.player.updateMedia();
    }
    
    /**
     * Unlike initDefault, this keeps totals, lives and stage and resets only the round and the
     * pause button.
     */
    public void resetState()
    {
        this.comboCount = 0;
        this.bonusCount = 0;
        this.roundScore = 0;
        this.pauseButton.layer = 5;
        this.pauseButton.setSprites(614, 615, 614, 0);
        this.pauseButton.setBounds(8, 0, 48, 32, 0, 4);
        this.pauseButton.state = 0;
        this.resetJumpers();
        CCMakeEatContinue.initFlyDefault();
    }
    
    public final void commitRound()
    {
        // For example, a total of 5000 and a round of 1200 give 6200, and then the round is
        // zeroed.
        this.totalScore += this.roundScore;
        this.totalCombos += this.comboCount;
        this.totalBonus += this.bonusCount;
        this.resetRound();
    }
    
    public final void onTouchDown(int pointerId, int x, int y)
    {
        // A press starts only inside the button and records which pointer made it.
        if(this.pauseButton.contains(x, y, 0, 0))
        {
            this.pauseButton.frameIndex = 1;
            this.pauseButton.state = 1;
            this.pauseButton.pointerId = pointerId;
        }
    }
    
    /**
     * Updates each active jumper in turn. One that turns inactive during its update adds 300 and
     * lowers flyCount. Once flyCount reaches zero the scan stops early and leaves the later slots
     * unchanged. flyCount is then replaced by the number of jumpers seen still active. For
     * example, with flyCount 2 and slots 0 and 3 active, if slot 0 lands then flyCount becomes 1,
     * slot 3 stays active and the count ends at 1.
     */
    public void updateJumpers(float delta)
    {
        int i;
        int index = 0;
        int count = 0;
        do
        {
            if(index >= this.jumpers.length)
            {
                this.flyCount = count;
                // The fly effect runs every frame on both exit paths.
                CCMakeEatContinue.runFly(delta);
                return;
            }
            else if(this.flyCount <= 0)
            {
                this.flyCount = count;
                CCMakeEatContinue.runFly(delta);
                return;
            }
            else
            {
                i = index + 1;
                if(!this.jumpers[index].active)
                {
                    index = i;
                }   else
                {
                    this.jumpers[index].update(delta);
                    if(!this.jumpers[index].active)
                    {
                        this.roundScore += 300;
                        --this.flyCount;
                        index = i;
                    }   else
                    {
                        ++count;
                        index = i;
                    }
                }
            }
        }while(true);
    }
    
    public final void onTouchUp(int pointerId, int x, int y)
    {
        // Any release inside the button opens the pause menu and plays sound 2.
        if(this.pauseButton.contains(x, y, 0, 0))
        {
            this.openPauseMenu();
            Gbd.audio.playSound(2, 1);
        }
    }
    
    /**
     * Full reset for a new game, including totals, lives and stage.
     */
    public void initDefault()
    {
        this.totalCombos = 0;
        this.comboCount = 0;
        this.totalBonus = 0;
        this.bonusCount = 0;
        this.lives = 0;
        this.totalScore = 0;
        this.roundScore = 0;
        this.stageGroup = 0;
        this.stageIndex = 0;
        this.stageId = 0;
        this.pauseButton.layer = 5;
        this.pauseButton.setSprites(614, 615, 614, 0);
        this.pauseButton.setBounds(8, 0, 48, 32, 0, 4);
        this.pauseButton.state = 0;
        this.resetJumpers();
        CCMakeEatContinue.initFlyDefault();
    }
    
    /**
     * Starts a jumper in the next ring slot. sprite must be below 8 because it indexes jumperSprites.
     * When eight are already flying the call does nothing and flyCount is clamped to 8.
     */
    public final void addJumper(int sprite)
    {
        if(sprite >= 8)
        {
            return;
        }
        else
        {
            if(this.flyCount >= 8)
            {
                this.flyCount = 8;
                return;
            }
            else
            {
                // A negative count is raised to zero before the jumper is counted.
                if(this.flyCount < 0)
                {
                    this.flyCount = 0;
                }
                
                if((this.flyCursor >= 8) || (this.flyCursor < 0))
                {
                    this.flyCursor = 0;
                }
                
                this.jumpers[this.flyCursor].start(CCGameInf.jumperSprites[sprite]);
                ++this.flyCursor;
            }
            // The cursor wraps after the last slot, so starting slot 7 leaves the cursor at 0.
            if(this.flyCursor >= 8)
            {
                this.flyCursor = 0;
            }
            
            ++this.flyCount;
            return;
        }
    }
    
    /**
     * Selects sprites 4 through 7; sprite of 4 or more is ignored.
     */
    public final void addJumperAlt(int sprite)
    {
        if(sprite >= 4)
        {
            return;
        }
        else
        {
            // Maps 0..3 onto jumperSprites 4..7.
            this.addJumper(sprite + 4);
            return;
        }
    }
    
    /**
     * Thirty stages per group, both shown counting from 1. For example, stage 45 gives group 2 and
     * index 16.
     */
    public final void setStage(int stage)
    {
        this.stageGroup = ((stage / 30) + 1);
        this.stageIndex = ((stage % 30) + 1);
        this.stageId = stage;
    }
    
    public final void setLives(int lives)
    {
        this.lives = lives;
    }
    
    public void show(int offsetY)
    {
        int score = (this.totalScore + this.roundScore);
        Gbd.canvas.writeSprite(610, 45, 8, 5);
        Gbd.canvas.writeSprite(613, 71, 10, 5);
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, this.lives, 97, 16, 24, 1, 5, 0);
        Gbd.canvas.writeSprite(611, 117, 6, 5);
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, (this.totalCombos + this.comboCount), 152, 16, 24, 1, 5, 0);
        Gbd.canvas.writeSprite(537, 165, 16, 5);
        Gbd.canvas.writeSprite(CCMenuSelectWorld.hudDigitSprites[5], 175, 16, 5);
        // The score is capped at five digits for display.
        int shownScore = score > 99999 ? 99999 : score;
        CCCanvas canvas = Gbd.canvas;
        int scoreY = offsetY + 16;
        canvas.writeSprite(626, 462, scoreY, 5);
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, shownScore, 522, scoreY, 12, 5, 5, 0);
        
        // every eighth of the stage's target score raises the rating by one step
        int ratingScore = (this.totalScore + this.roundScore);
        int step;
        if((this.stageId >= 0) && (this.stageId < 120))
        {
            // Shifting right by 3 divides by 8. With a target of 8000 the step is 1000, so a score
            // of 3500 passes 1000, 2000 and 3000 and gets rating 3. A stage outside 0..119 gives
            // step 0, so every threshold is 0 and any score of zero or more rates 8.
            step = CCStageScript.targetScores[this.stageId] >> 3;
        }else
        {
            step = 0;
        }
        
        int rating = 0;
        for(int threshold = step; (rating < 8) && (ratingScore >= threshold); threshold += step)
        {
            rating++;
        }
        if(rating > 8)
        {
            rating = 8;
        }
        
        Gbd.canvas.writeSprite(CCGameInf.bonusSprites[rating], 435, offsetY + 5, 5);
        Gbd.canvas.writeSprite(625, 382, offsetY + 15, 5);
        CCToolKit.showNum(CCMenuSelectWorld.hudDigitSprites, this.stageIndex, 420, scoreY, 13, 2, 5, 0);
        this.stage.map.progressBar.draw(8, 53);
        int i = 0;
        // Drawing stops once flyCount is zero, even if some slots are still active.
        while((i < this.jumpers.length) && (this.flyCount > 0))
        {
            if(this.jumpers[i].active)
            {
                this.jumpers[i].show();
            }
            ++i;
        }
        CCMakeEatContinue.showFly();
        this.pauseButton.draw();
    }
    
    public final void onTouchMove(int pointerId, int x, int y)
    {
        // Sliding onto the button claims it only when no pointer holds it. The owning pointer
        // sliding off releases it without opening the menu.
        if(this.pauseButton.contains(x, y, 0, 0))
        {
            if(this.pauseButton.pointerId == -1)
            {
                this.pauseButton.frameIndex = 1;
                this.pauseButton.state = 1;
                this.pauseButton.pointerId = pointerId;
                return;
            }
        }else if(pointerId == this.pauseButton.pointerId)
        {
            this.pauseButton.frameIndex = 0;
            this.pauseButton.state = 0;
            this.pauseButton.pointerId = -1;
        }
    }
}
