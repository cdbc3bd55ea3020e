/*
 * Tutorial overlay state: left and right arrows, a one-time jump hint and a full-screen banner.
 * The banner stays up until any pointer lifts, and then the ad banner is shown again. update
 * checks for that release before it updates the help. show draws the arrows on layer 3 and the
 * banner on layer 5.
 */
package com.game.SkaterBoy.Menu;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCPlayer;
import com.game.SkaterBoy.code.CCPlayerShowManage;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.root.CCMain;
import com.rabbit.gbd.Gbd;

public class CCHelp
{
    public final CCStageRun stage;    
    /**
     * helpVisible controls whether help is updated and drawn. helpEnabled controls the jump-hint
     * check, and bannerPending controls the blocking banner.
     */
    public boolean helpVisible;
    public boolean leftArrow;
    public boolean rightArrow;
    public boolean helpEnabled;
    public boolean hintShown;
    public boolean bannerPending;
    
    public final void checkJumpHint()
    {
        if(!this.helpEnabled)
        {
            return;
        }   else
        {
            CCPlayer player = this.stage.player;
            // The hint appears once the player is past x 6000, jumping in move state 2 and has
            // held the jump for 0.3 or more. It also resets the player's jumpTimer.
            if((player.posX > 6000) && player.jumping && !this.hintShown && (player.moveState == 2))
            {
                if(player.jumpTimer >= 0.3F)
                {
                    player.jumpTimer = 0f;
                    this.hintShown = true;
                }
            }   else
            {
                return;
            }
            
            return;
        }
    }
    
    public void hideBanner()
    {
        this.bannerPending = false;
    }
    
    /**
     * bannerPending is left as it was.
     */
    public void resetHelp()
    {
        this.helpVisible = false;
        this.leftArrow = false;
        this.rightArrow = false;
        this.helpEnabled = false;
        this.hintShown = false;
    }
    
    public CCHelp(CCStageRun context)
    {
        super();
        this.stage = context;
        this.initDefault();
    }
    
    public void showBanner()
    {
        this.bannerPending = true;
    }
    
    public void enableHelp()
    {
        this.helpVisible = true;
        this.leftArrow = true;
        this.rightArrow = true;
        this.helpEnabled = true;
        this.hintShown = false;
    }
    
    public void closeBannerOnRelease()
    {
        // The previous touch state is saved before any of the four pointer slots is read. An up id
        // of -1 means that slot had no release.
        CCMain.touchInput.savePreviousState();
        
        // any pointer lifted closes this screen and brings the banner back; closing on the release
        // keeps the whole tap from reaching the screen below
        for(int index = 0; index < 4; index++)
        {
            if(CCMain.touchInput.getPrevUpId(index) == -1)
            {
                continue;
            }
            
            this.bannerPending = false;
            FyEvreNix.showBannerRightTop();
        }
    }
    
    public void drawBanner()
    {
        Gbd.canvas.writeSprite(514, 0, 0, 5);
    }
    
    public void drawArrows()
    {
        if(this.leftArrow)
        {
            Gbd.canvas.writeSprite(515, 100, 226, 3);
        }
        
        if(this.rightArrow)
        {
            Gbd.canvas.writeSprite(516, 434, 226, 3);
        }
        
        if(this.hintShown)
        {
            Gbd.canvas.writeSprite(517, 257, 87, 3);
            Gbd.canvas.writeSprite(518, 389, 66, 3);
            // While the hint shows, the right arrow is drawn even if rightArrow is false.
            Gbd.canvas.writeSprite(516, 434, 226, 3);
        }
    }
    
    public final void hideLeftArrow()
    {
        this.leftArrow = false;
    }
    
    public final void hideRightArrow()
    {
        this.rightArrow = false;
    }
    
    public final void finishHint()
    {
        if(this.hintShown)
        {
            this.hintShown = false;
            this.helpEnabled = false;
            CCPlayerShowManage manage = this.stage.player.showManage;
            // Finishing the hint sets the player's show manager to act 3 and stops further hint
            // checks.
            manage.actIndex = 3;
            manage.lastAct = 3;
        }
    }
    
    public final void update(float delta)
    {
        if(this.bannerPending)
        {
            this.closeBannerOnRelease();
        }
        
        if(!this.helpVisible)
        {
            return;
        }
        else
        {
            this.updateHelp(delta);
            return;
        }
    }
    
    public void updateHelp(float delta)
    {
        this.checkJumpHint();
        
        // Help hides itself once both arrows are gone and the hint is finished.
        if((!this.leftArrow) && (!this.rightArrow) && (!this.helpEnabled))
        {
            this.helpVisible = false;
        }
    }
    
    public void initDefault()
    {
        this.helpVisible = false;
        // Arrow and hint flags are not touched here. They start false and change only through
        // enableHelp and resetHelp.
        this.bannerPending = false;
    }
    
    public final void show()
    {
        if(this.helpVisible)
        {
            this.drawArrows();
        }
        
        if(this.bannerPending)
        {
            this.drawBanner();
        }
    }
}
