/*
 * Animates and draws the player sprite through a small state machine. setState picks a state and
 * resets its animation counters. update advances the counters for the current state and returns to
 * state 1 when a timed animation ends. draw then picks that state's sprite table and places it at
 * the player's position and turn angle. State 8 replaces the player with two sprites, which
 * launchGhost throws apart and updateGhost moves; states 7 and 8 report their end through
 * finished. Each update and draw also drives the overlay, the three CCChar objects and a five-slot
 * effect pool, with relativeX/relativeY as the camera offset.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCPlayerShowManage {
	/**
	 * Pool of up to five frame animations, stepped once per update and drawn in draw.
	 */
	public final CCSimpleACTManage effects;
	public final CCPlayer player;
	public final CCChar_CheckPoint checkPointChar;
	public final CCChar_Go goChar;
	public final CCChar_LevelOver levelOverChar;
	public int state;
	/**
	 * Fractional frame counter advanced by deltaTime; its integer part is copied into frame and
	 * used as the sprite index.
	 */
	public float frameTime;
	public int frame;
	public int lastAct;
	/**
	 * 1 means the overlay is drawn and animated; hideOverlay sets 0.
	 */
	public int overlayOn;
	public int overlayFrame;
	public float overlayTime;
	public float mainX; //鬼脸1x坐标值
	public float mainY; //鬼脸1y坐标值
	public float ghostX;//鬼脸2x坐标值
	public float ghostY;//鬼脸2y坐标值
	/**
	 * Set by state 7 on its last frame and by state 8 once both sprites have fallen away; only
	 * setState, launchGhost and initDefault clear it.
	 */
	public boolean finished;
	public float mainVelocityX;
	public float mainVelocityY;
	public float ghostVelocityX;
	public float ghostVelocityY;
	public float spinTimer;
	public float spinAngle;
	public float ghostSpinAngle;
	public int actIndex;

	public CCPlayerShowManage( CCPlayer player )
	{
		this.effects = new CCSimpleACTManage( 5 );
		this.checkPointChar = new CCChar_CheckPoint();
		this.goChar = new CCChar_Go();
		this.levelOverChar = new CCChar_LevelOver();

		this.player = player;
		initDefault();
	}

	public void setState( int state )
	{
		// Reset before the switch so every state starts at frame 0; cases 4 and 5 then overwrite
		// actIndex.
		this.actIndex = 0;
		this.frameTime = 0.0f;
		this.frame = 0;
		this.finished = false;
		switch ( state )
		{
		case 0:
			hideOverlay();
			break;
		case 4:
			this.actIndex = CCToolKit.Random( 4 );
			break;
		case 5:
			// this.state still holds the previous state here, because it is assigned only after
			// the switch. Entering 5 from another state always shows act 0. Re-entering 5 rolls an
			// act that differs from lastAct: lastAct 3 and a roll of 3 give 4, which wraps to 0.
			if ( this.state != 5 )
			{
				this.actIndex = 0;
			}
			else
			{
				this.actIndex = CCToolKit.Random( 4 );
				if ( this.actIndex == this.lastAct )
				{
					this.actIndex++;
					if ( this.actIndex >= 4 )
					{
						this.actIndex = 0;
					}
				}
			}
			this.lastAct = this.actIndex;
			break;
		case 8:
			// Takes the start positions from the player's current position and angle.
			launchGhost();
			hideOverlay();
			break;
		}

		this.state = state;
	}

	public final void showOverlay()
	{
		this.overlayOn = 1;
	}

	public final void hideOverlay()
	{
		this.overlayOn = 0;
	}
	
	//启动鬼脸企划
	public final void launchGhost()
	{
		this.finished = false;

		// The product of sinFloat's integer result and -33 is shifted right 16 bits, treating it
		// as 16.16 fixed point. The main sprite therefore starts about 33 units from the player
		// along its turn angle, while the second sprite starts on the player.
		this.mainX = ( player.posX - ( CCToolKit.sinFloat( player.turnAngle ) * -33 >> 16 ) );
		this.mainY = ( player.posY + ( CCToolKit.cosFloat( player.turnAngle ) * -33 >> 16 ) );
		this.ghostX = player.posX;
		this.ghostY = player.posY;
		this.spinAngle = player.turnAngle;
		this.ghostSpinAngle = this.spinAngle;
		// The main sprite gets a rightward, upward velocity and the second a leftward, upward one
		// (y grows downward, as the gravity in updateGhost shows), so they fly apart.
		this.mainVelocityX = ( CCToolKit.Random( 100 ) + 150 );
		this.mainVelocityY = -( CCToolKit.Random( 100 ) + 40 );
		this.ghostVelocityX = -( CCToolKit.Random( 120 ) + 30 );
		this.ghostVelocityY = -( CCToolKit.Random( 100 ) + 40 );
		this.frameTime = 0.0f;
		this.spinTimer = 0.0f;
	}
	
	//玩家动作表现刷新
	public void update( float deltaTime )
	{
		switch ( this.state )
		{
		case 2:
			// frameTime gains 20 per second, so 6.0 is reached after 0.3 s. setState(1) resets
			// frame to 0 before the next draw, which keeps frame within 0 to 5 here.
			this.frameTime += 20.0f * deltaTime;
			if ( this.frameTime >= 6.0f )
				setState( 1 );
			else
			{
				this.frame = (int) this.frameTime;
			}
			break;
		case 4:
			// Speed and length come from per-group tables indexed by the act that setState picked.
			this.frameTime += CCActDefine.framesGroupSpeeds[ this.actIndex ] * deltaTime;
			if ( this.frameTime >= CCActDefine.framesGroupLengths[ this.actIndex ] )
				setState( 1 );
			else
			{
				this.frame = (int) this.frameTime;
			}
			break;
		case 6:
			this.frameTime += 20.0f * deltaTime;
			if ( this.frameTime >= 4.0f )
				setState( 1 );
			else
			{
				this.frame = (int) this.frameTime;
			}
			break;
		case 7:
			this.frameTime += 20.0f * deltaTime;
			// Holds on frame 9 instead of wrapping and reports finished; the state stays 7 until
			// the caller changes it.
			if ( this.frameTime >= 10.0f )
			{
				this.frameTime = 9.0f;
				this.finished = true;
			}
			this.frame = (int) this.frameTime;
			break;
		case 8:
			updateGhost( deltaTime );
			break;
		case 0:
			this.frame = 0;
			break;
		case 5:
			this.frame = 0;
			break;
		case 1:
			this.frame = 0;
			break;
		}
		// The overlay, the CCChar objects and the effect pool update in every state, after the
		// state-specific step.
		updateOverlay( deltaTime );
		this.checkPointChar.update( deltaTime );
		this.goChar.update( deltaTime );
		this.levelOverChar.update( deltaTime );
		this.effects.run();
	}

	public void draw( int relativeX, int relativeY )
	{
		switch ( this.state )
		{
		case 8:
			drawGhosts( relativeX, relativeY );
			break;
		case 0:
			Gbd.canvas.writeSprite( CCActDefine.frames5[ 0 ], player.posX
					- relativeX, player.posY - relativeY, 3, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, player.turnAngle, false, false );
			break;
		case 1:
			Gbd.canvas.writeSprite( CCActDefine.frames0[ this.frame ], player.posX
					- relativeX, player.posY - relativeY, 3, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, player.turnAngle, false, false );
			break;
		case 5:
			Gbd.canvas.writeSprite( CCActDefine.frames37[ this.actIndex ],
					player.posX - relativeX, player.posY - relativeY, 3, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, player.turnAngle, false,
					false );
			break;
		case 6:
			Gbd.canvas.writeSprite( CCActDefine.frames5[ this.frame ], player.posX
					- relativeX, player.posY - relativeY, 3, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, player.turnAngle, false, false );
			break;
		case 7:
			Gbd.canvas.writeSprite( CCActDefine.frames41[ this.frame ], player.posX
					- relativeX, player.posY - relativeY, 3, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, player.turnAngle, false, false );
			break;
		case 2:
			Gbd.canvas.writeSprite( CCActDefine.frames0[ this.frame ], player.posX
					- relativeX, player.posY - relativeY, 3, 1.0F, 1.0F, 1.0F,
					1.0F, 1.0F, 1.0F, player.turnAngle, false, false );
			break;
		case 4:
			Gbd.canvas.writeSprite(
					CCActDefine.framesGroups[ this.actIndex ][ this.frame ],
					player.posX - relativeX, player.posY - relativeY, 3, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, player.turnAngle, false,
					false );
			break;
		}

		drawOverlay( relativeX, relativeY );

		this.checkPointChar.show();
		this.goChar.show();
		this.levelOverChar.show();
		// The offsets are negated because drawAll adds them to the positions of effects flagged
		// relative, turning world coordinates into screen ones.
		this.effects.drawAll( -relativeX, -relativeY );
	}

	public void initDefault()
	{
		this.checkPointChar.initDefault();
		this.goChar.initDefault();
		this.levelOverChar.initDefault();
		this.effects.init();
		this.state = 0;
		this.lastAct = 0;
		this.actIndex = 0;
		this.frameTime = 0.0F;
		this.frame = 0;
		this.finished = false;
		hideOverlay();
	}
	
	public final void drawGhosts( int relativeX, int relativeY )
	{
		Gbd.canvas.writeSprite( 84, this.mainX - relativeX, this.mainY
				- relativeY, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				this.spinAngle, false, false );
		Gbd.canvas.writeSprite( 85, this.ghostX - relativeX, this.ghostY
				- relativeY, 3, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				this.ghostSpinAngle, false, false );
	}

	public final void drawOverlay( int relativeX, int relativeY ) {
		if ( this.overlayOn == 1 ) {
			Gbd.canvas.writeSprite( CCActDefine.frames231[ this.overlayFrame ],
					player.posX - relativeX, player.posY - relativeY, 3, 1.0F,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, player.turnAngle, false,
					false );
		}
	}
	
	//更新鬼脸动画状态
	public final void updateGhost( float deltaTime )
	{
		// The two sprites spin in opposite directions and fall under the same gravity: 1000 is
		// added to each y velocity per second, after the move.
		this.spinAngle += 800.0f * deltaTime;
		this.ghostSpinAngle += -300.0f * deltaTime;

		this.mainX += this.mainVelocityX * deltaTime;
		this.mainY += this.mainVelocityY * deltaTime;
		this.ghostX += this.ghostVelocityX * deltaTime;
		this.ghostY += this.ghostVelocityY * deltaTime;

		this.mainVelocityY += 1000.0f * deltaTime;
		this.ghostVelocityY = ( this.ghostVelocityY + 1000.0f * deltaTime );

		// Both sprites must be below the player before finished is set: the main one by more than
		// 200 units and the second by more than 150.
		if ( ( this.mainY > player.posY + 200 )
				&& ( this.ghostY > player.posY + 150 ) ) {
			this.finished = true;
		}
	}

	public final void updateOverlay( float deltaTime ) {
		if ( this.overlayOn == 1 ) {
			// In state 8 the overlay switches itself off, so showOverlay lasts at most until the
			// next update.
			if ( this.state == 8 ) {
				this.overlayOn = 0;
				return;
			}
			// Cycles five frames at 16 per second. hideOverlay does not reset overlayTime, so a
			// re-shown overlay resumes from its last frame.
			this.overlayTime += 16.0f * deltaTime;
			if ( this.overlayTime >= 5.0f ) {
				this.overlayTime = 0.0f;
			}
			this.overlayFrame = (int) this.overlayTime;
		}
	}
}
