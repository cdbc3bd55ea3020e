/*
 * Runs one special level piece through load, per-frame update, paint and reset, each dispatched on
 * the integer state so the same fields serve every kind of piece. load copies a five-int record
 * into the piece and sets the hit box for its state, and reset later restores the start position
 * for a replay. update moves the piece and advances its animation counters, then runs the attached
 * effects. paint draws the matching sprite and then those effects, but nothing is drawn until an
 * update has set visible to 1. The static star counters are shared by every instance and only move
 * when runEatStarAct is called.
 */
package com.game.SkaterBoy.script;

import com.game.SkaterBoy.code.CCActDefine;
import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCSimpleACTManage;
import com.game.SkaterBoy.code.CCToolKit;
import com.rabbit.gbd.Gbd;

public class CCSpecialPieceCell
{
	/**
	 * Integer world position used for drawing; most step methods truncate it from posX and posY
	 * each frame.
	 */
	public int x, y;
	
	/**
	 * Position taken from load, restored by reset.
	 */
	public int startX, startY;
	
	/**
	 * Hit box offset from x,y plus its size, set per state; bounceStep treats y + hitY + hitH as
	 * the piece's bottom edge.
	 */
	public int hitX, hitY, hitW, hitH;
	
	/**
	 * phase comes from data[4]; for states 6, 7 and 12 a value of 1 marks the piece as triggered,
	 * which hides its sprite and makes canMove return false.
	 */
	public int state, phase;
	
	public int frame, frameTick;
	
	/**
	 * Draw methods test for exactly 1; the step methods set 0 whenever the piece is outside the
	 * camera window.
	 */
	public int visible;
	
	/**
	 * Taken from data[0], then overwritten by setupState4, 6, 7 and 12.
	 */
	public int variant;
	
	/**
	 * Set only by fallStep once the shrink finishes, after which fallStep does nothing until reset
	 * clears it.
	 */
	public boolean dead;
	
	/**
	 * Effect animations started by the trigger methods, advanced in update and drawn in paint.
	 */
	public final CCSimpleACTManage effects;
	
	/**
	 * Float positions that accumulate sub-pixel motion before being truncated into x and y.
	 */
	public float posX, posY;
	
	/**
	 * When it is 0 a step method plays its movement sound, then it grows by dt until a per-state
	 * limit wraps it to 0 and the sound repeats.
	 */
	public float animTime;
	
	/**
	 * Vertical sway kept within -4 to 4 by swayStep and added to y by drawShadow.
	 */
	public float walkOffset;
	
	/**
	 * Horizontal speed in pixels per second used by fallStep; its sign picks the frame row in
	 * drawGlow.
	 */
	public float speedX;
	
	/**
	 * Vertical speed for bounceStep, increased by 2000 per second of gravity.
	 */
	public float velocityY;
	
	// ground line for bouncing pieces, "started" flag for falling pieces
	public int targetY;
	
	/**
	 * Scale passed to the fall-state sprite draw; fallStep shrinks it to 0.
	 */
	public float scale;
	
	/**
	 * Shared counters, so every untriggered state 7 piece shows the same frame.
	 */
	public static int starTick = 0;
	
	public static int starFrame = 0;
	
	/**
	 * initDefault leaves the piece in state 5 with a zero hit box until load is called.
	 */
	public CCSpecialPieceCell() {
		effects = new CCSimpleACTManage(3);
		initDefault();
	}
	
	// advances the star animation shared by all state 7 pieces
	public final static void runEatStarAct() {
		starTick++;
		// Each star frame lasts 7 calls (starTick 0 to 6), and starFrame cycles 0 to 5.
		if (starTick > 6) {
			starTick = 0;
			starFrame++;
		}
		if (starFrame >= 6) {
			starFrame = 0;
		}
	}
	
	/**
	 * Runs the state's one-shot reaction: a sound for 4 and 5, the cup or star effect for 6 and 7,
	 * and the continue pickup for 12. Other states do nothing, and phase is not checked here.
	 */
	public void triggerEvent(int cameraX, int cameraY) {
		switch (state) {
			case 4:
				playMovePieceAnim();
				break;
			case 5:
				playMemoryEffect();
				break;
			case 6:
				showCupStage();
				break;
			case 7:
				showStarStage();
				break;
			case 12:
				eatContinue(cameraX, cameraY);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Restores the same fall values that setupState14 sets, so the piece slides in again from
	 * speed -500.
	 */
	public final void resetToStart() {
		y = startY;
		x = startX;
		posY = startY;
		posX = startX;
		velocityY = 0.0F;
		targetY = 0;
		speedX = -500.0F;
		scale = 1.0F;
	}
	
	/**
	 * The effect is placed at x+12, y+7. initStartFly is given screen coordinates (world minus
	 * camera). The piece then becomes a state 7 piece with the star hit box; phase must be set to
	 * 1 after setupState7, which clears it to 0.
	 */
	public final void eatContinue(int cameraX, int cameraY) {
		CCSpecialPieceMedia.playEatContinue();
		effects.acquire(CCActDefine.frames221, x + 12, y + 7, 2, 0, 10, 2, 1);
		CCMakeEatContinue.initStartFly(x - cameraX, y - cameraY);
		CCMakeEatContinue.continueItems++;
		CCMakeEatContinue.clampContinueItems();
		state = 7;
		setupState7();
		phase = 1;
		CCSpecialPieceMedia.playEatContinue();
	}
	
	/**
	 * The ground line is recomputed from phase, as in setupState13.
	 */
	public final void resetForState13() {
		x = startX;
		y = startY;
		posX = startX;
		posY = startY;
		speedX = -50.0F;
		velocityY = 0.0F;
		targetY = phase;
	}
	
	/**
	 * Only the position is restored; this state keeps no other per-state values.
	 */
	public final void resetForState11() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	public final void resetForState9() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	public final void resetForState10() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	public final void resetForState8() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	/**
	 * Used for state 12; clearing phase makes a triggered piece drawable and solid again.
	 */
	public final void resetStill() {
		walkOffset = 0.0F;
		frame = 0;
		phase = 0;
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	/**
	 * Clearing phase drops the triggered mark.
	 */
	public final void resetForState7() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
		phase = 0;
	}
	
	public final void resetForState6() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
		phase = 0;
	}
	
	public final void resetForState4() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	public final void resetForState3() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
		walkOffset = 0.0F;
	}
	
	public final void resetForState1() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	public final void resetForState0() {
		y = startY;
		x = startX;
		posX = startX;
		posY = startY;
	}
	
	/**
	 * Common animation and effect state is cleared first, then the state's own restore runs. State
	 * 5 has no case, so its position is left as is. A continue piece eaten through eatContinue is
	 * now state 7, so reset calls resetForState7 and the piece stays a star.
	 */
	public void reset() {
		effects.init();
		visible = 0;
		frameTick = 0;
		frame = 0;
		animTime = 0.0F;
		dead = false;
		switch (state) {
			case 0:
				resetForState0();
				break;
			case 1:
				resetForState1();
				break;
			case 3:
				resetForState3();
				break;
			case 4:
				resetForState4();
				break;
			case 6:
				resetForState6();
				break;
			case 7:
				resetForState7();
				break;
			case 8:
				resetForState8();
				break;
			case 9:
				resetForState9();
				break;
			case 10:
				resetForState10();
				break;
			case 11:
				resetForState11();
				break;
			case 12:
				resetStill();
				break;
			case 13:
				resetForState13();
				break;
			case 14:
				resetToStart();
				break;
		}
	}
	
	/**
	 * Hit box for state 0, covering x+5 to x+38 and y+1 to y+19.
	 */
	public final void setupFlyState0() {
		hitX = 5;
		hitY = 1;
		hitW = 33;
		hitH = 18;
	}
	
	public final void setupState10() {
		hitX = 16;
		hitY = 8;
		hitW = 50;
		hitH = 64;
	}
	
	public final void setupState1() {
		hitX = 25;
		hitY = 1;
		hitW = 147;
		hitH = 47;
	}
	
	public final void setupState8() {
		hitX = 8;
		hitY = 8;
		hitW = 40;
		hitH = 48;
	}
	
	public final void playMemoryEffect() {
		CCSpecialPieceMedia.playMemory();
	}
	
	/**
	 * Also forces variant 2 and clears the triggered phase.
	 */
	public final void setupState7() {
		phase = 0;
		variant = 2;
		hitX = 6;
		hitY = 11;
		hitW = 24;
		hitH = 15;
	}
	
	public final void showStarStage() {
		phase = 1;
		effects.acquire(CCActDefine.frames207, x, y, 2, 0, 12, 2, 1);
		CCSpecialPieceMedia.playStar();
	}
	
	/**
	 * The negative hitY makes the 256 by 276 box reach 196 pixels above y.
	 */
	public final void setupState5() {
		hitX = 0;
		hitY = -196;
		hitW = 256;
		hitH = 276;
	}
	
	public final void playMovePieceAnim() {
		CCSpecialPieceMedia.playMovePiece(2, 11);
	}
	
	public final void setupState9() {
		hitX = 13;
		hitY = 18;
		hitW = 29;
		hitH = 60;
	}
	
	public final void showCupStage() {
		phase = 1;
		effects.acquire(CCActDefine.frames189, x, y, 2, 0, 12, 2, 1);
		CCSpecialPieceMedia.playCup();
	}
	
	public final void setupState6() {
		phase = 0;
		variant = 1;
		hitX = 6;
		hitY = 8;
		hitW = 38;
		hitH = 30;
	}
	
	public final void setupState4() {
		variant = 6;
		hitX = 13;
		hitY = 35;
		hitW = 37;
		hitH = 64;
	}
	
	public final void setupState11() {
		hitX = 32;
		hitY = 16;
		hitW = 48;
		hitH = 64;
	}
	
	/**
	 * data must hold at least five ints: variant, state, x, y, phase. The motion fields are zeroed
	 * before the state setup so that setupState13 and 14 can override speedX, velocityY and
	 * targetY. A state with no case keeps the hit box from the previous load.
	 */
	public void load(int[] data) {
		effects.init();
		variant = data[0];
		state = data[1];
		startX = x = data[2];
		startY = y = data[3];
		phase = data[4];
		posX = x;
		posY = y;
		velocityY = 0.0F;
		targetY = 0;
		speedX = 0.0F;
		visible = 0;
		frameTick = 0;
		frame = 0;
		dead = false;
		animTime = 0.0F;
		switch (state) {
			case 0:
				setupFlyState0();
				break;
			case 1:
				setupState1();
				break;
			case 3:
				setupState3();
				break;
			case 4:
				setupState4();
				break;
			case 5:
				setupState5();
				break;
			case 6:
				setupState6();
				break;
			case 7:
				setupState7();
				break;
			case 8:
				setupState8();
				break;
			case 9:
				setupState9();
				break;
			case 10:
				setupState10();
				break;
			case 11:
				setupState11();
				break;
			case 12:
				setupState12();
				break;
			case 13:
				setupState13();
				break;
			case 14:
				setupState14();
				break;
		}
	}
	
	/**
	 * Outside the window from cameraX-50 to cameraX+544 the piece hides and stops moving, so it
	 * only advances near the view. It moves 90 px/s left; at dt 1/30 that is 3 px per frame. The
	 * sound repeats every 1.2 s, and the animation shows 3 frames of 7 ticks each.
	 */
	public final void walkStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			CCSpecialPieceMedia.playMovePiece(4, 15);
		}
		animTime += dt;
		if (animTime > 1.2F) {
			animTime = 0.0F;
		}
		posX += dt * -90.0F;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 6) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 3) {
			frame = 0;
		}
	}
	
	/**
	 * The left margin is 200. When the piece is below cameraY+320, animTime is set to -1 so it
	 * stays nonzero and the sound is skipped until the timer wraps past 5 s. The piece moves 100
	 * px/s left.
	 */
	public final void hopStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 200) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			if (y < cameraY + 320) {
				CCSpecialPieceMedia.playMovePiece(6, 16);
			} else {
				animTime = -1.0F;
			}
		}
		animTime += dt;
		if (animTime > 5.0F) {
			animTime = 0.0F;
		}
		posX += dt * -100.0F;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 4) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 4) {
			frame = 0;
		}
	}
	
	/**
	 * Here frameTick is not a frame counter: it drops by about 200 per second, truncated toward
	 * zero each frame (about 3 per frame at dt 0.016), and drawSpin passes it to the sprite call.
	 * Gravity is 2000 px/s² and the piece drifts 50 px/s left.
	 */
	public final void bounceStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 200) {
			visible = 0;
			return;
		}
		visible = 1;
		frameTick -= 200.0F * dt;
		posX += -50.0F * dt;
		x = (int) posX;
		velocityY += 2000.0F * dt;
		posY += dt * velocityY;
		// The bottom edge is compared with the ground line held in targetY. The sound plays only
		// on a downward hit.
		if (posY + hitY + hitH >= targetY) {
			if (velocityY > 0.0F) {
				CCSpecialPieceMedia.playMovePiece(4, 21);
			}
			// mirror the overshoot back above the ground line and damp the bounce
			posY = targetY - (posY + hitY + hitH - targetY) - hitY - hitH;
			// Each bounce keeps 80 percent of the speed. Example: hitY 16, hitH 49, targetY 300,
			// posY 240 gives a bottom of 305, so posY becomes 300-5-65 = 230.
			velocityY = -velocityY * 0.8F;
		}
		y = (int) posY;
	}
	
	/**
	 * targetY is 0 before the piece reverses and 1 after. The right cutoff is 544 past cameraX
	 * before the reversal and 534 after, and there is no left cutoff.
	 */
	public final void fallStep(float dt, int cameraX, int cameraY) {
		if (dead) {
			return;
		}
		if (targetY == 0 && x > cameraX + 534 + 10) {
			visible = 0;
			return;
		}
		if (targetY > 0 && x > cameraX + 534) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			CCSpecialPieceMedia.playMovePiece(5, 22);
		}
		animTime += dt;
		// Starting from -500, speedX reaches 0 after about 0.83 s, so the piece first slides left
		// and then turns right. After turning it gains 1200 per second because of the second
		// increment below.
		speedX += 600.0F * dt;
		if (speedX > 0.0F) {
			if (targetY == 0) {
				targetY = 1;
				CCSpecialPieceMedia.playMovePiece(5, 22);
			}
			speedX += 600.0F * dt;
		}
		posX += speedX * dt;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 3) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 5) {
			frame = 0;
		}
		// Once the piece is moving right and past cameraX+150, scale falls 5 per second, so it
		// vanishes in 0.2 s. The piece is then parked at (0,-500) and marked dead.
		if (targetY > 0 && x > cameraX + 150) {
			scale -= dt * 5.0F;
			if (scale < 0.0F) {
				scale = 0.0F;
				posX = x = 0;
				posY = y = -500;
				dead = true;
			}
		}
	}
	
	/**
	 * The piece does not move; it plays 6 frames of 4 ticks each.
	 */
	public final void wiggleStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		visible = 1;
		frameTick++;
		if (frameTick > 3) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 6) {
			frame = 0;
		}
	}
	
	/**
	 * Moves 80 px/s left; the 100 s wrap means the sound plays once per long cycle.
	 */
	public final void slideStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			CCSpecialPieceMedia.playMovePiece(5, 14);
		}
		animTime += dt;
		if (animTime > 100.0F) {
			animTime = 0.0F;
		}
		posX += dt * -80.0F;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 3) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 4) {
			frame = 0;
		}
	}
	
	public final void pulseStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		visible = 1;
		frameTick++;
		if (frameTick > 2) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 3) {
			frame = 0;
		}
	}
	
	/**
	 * y is recomputed from startY and the distance moved from startX each frame, so posY is not
	 * used. There is no frame animation; drawStill uses a fixed sprite.
	 */
	public final void wobbleStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 200) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			if (y < cameraY + 320) {
				CCSpecialPieceMedia.playMovePiece(6, 13);
			} else {
				animTime = -1.0F;
			}
		}
		animTime += dt;
		if (animTime > 100.0F) {
			animTime = 0.0F;
		}
		visible = 1;
		posX += dt * -100.0F;
		x = (int) posX;
		y = (CCToolKit.sinInt((startX - x) << 3) << 2 >> 16) + startY;
	}
	
	/**
	 * frame wraps at 1, so it is always 0. The sound repeats every 5 s while the piece is above
	 * cameraY+320.
	 */
	public final void driftStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			if (y < cameraY + 320) {
				CCSpecialPieceMedia.playMovePiece(5, 17);
			} else {
				animTime = -1.0F;
			}
		}
		animTime += dt;
		if (animTime > 5.0F) {
			animTime = 0.0F;
		}
		posX += dt * -80.0F;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 2) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 1) {
			frame = 0;
		}
	}
	
	/**
	 * While phase is 0 the piece copies the shared star counters, so it animates in step with
	 * every other state 7 piece.
	 */
	public final void followStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
		}
		visible = 1;
		if (phase == 0) {
			frameTick = starTick;
			frame = starFrame;
		}
	}
	
	/**
	 * While untriggered, walkOffset rises at 30 px/s on frame 0 and falls on frame 1, flipping at
	 * ±4. Going from 0 to 4 takes about 0.13 s.
	 */
	public final void swayStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		visible = 1;
		if (phase == 0) {
			if (frame == 0) {
				walkOffset += dt * 30.0F;
			} else {
				frame = 1;
				walkOffset -= dt * 30.0F;
			}
			if (walkOffset > 4.0F) {
				walkOffset = 4.0F;
				frame = 1;
			}
			if (walkOffset < -4.0F) {
				walkOffset = -4.0F;
				frame = 0;
			}
		}
	}
	
	/**
	 * Animation stops once phase becomes 1; the frame shown last stays until reset.
	 */
	public final void bobStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		visible = 1;
		if (phase == 0) {
			frameTick++;
			if (frameTick > 6) {
				frameTick = 0;
				frame++;
			}
			if (frame >= 6) {
				frame = 0;
			}
		}
	}
	
	/**
	 * Moves 100 px/s left; the sound repeats every 1.5 s while the piece is above cameraY+320.
	 */
	public final void jumpStep(float dt, int cameraX, int cameraY) {
		if (x > cameraX + 534 + 10 || x < cameraX - 50) {
			visible = 0;
			return;
		}
		if (animTime == 0.0F) {
			if (y < cameraY + 320) {
				CCSpecialPieceMedia.playMovePiece(6, 12);
			} else {
				animTime = -1.0F;
			}
		}
		animTime += dt;
		if (animTime > 1.5F) {
			animTime = 0.0F;
		}
		posX += dt * -100.0F;
		x = (int) posX;
		visible = 1;
		frameTick++;
		if (frameTick > 4) {
			frameTick = 0;
			frame++;
		}
		if (frame >= 4) {
			frame = 0;
		}
	}
	
	/**
	 * States 2 and 5 have no step method but still run their effects. effects.run is called for
	 * every state, so a triggered piece's effect plays out.
	 */
	public void update(float dt, int cameraX, int cameraY) {
		switch (state) {
			case 0:
				walkStep(dt, cameraX, cameraY);
				break;
			case 1:
				hopStep(dt, cameraX, cameraY);
				break;
			case 3:
				driftStep(dt, cameraX, cameraY);
				break;
			case 4:
				wiggleStep(dt, cameraX, cameraY);
				break;
			case 14:
				fallStep(dt, cameraX, cameraY);
				break;
			case 6:
				bobStep(dt, cameraX, cameraY);
				break;
			case 7:
				followStep(dt, cameraX, cameraY);
				break;
			case 12:
				swayStep(dt, cameraX, cameraY);
				break;
			case 8:
				slideStep(dt, cameraX, cameraY);
				break;
			case 9:
				pulseStep(dt, cameraX, cameraY);
				break;
			case 10:
				jumpStep(dt, cameraX, cameraY);
				break;
			case 13:
				bounceStep(dt, cameraX, cameraY);
				break;
			case 11:
				wobbleStep(dt, cameraX, cameraY);
				break;
		}
		effects.run();
	}
	
	/**
	 * Screen position is the world position minus the camera, drawn on layer 2 like the other draw
	 * methods.
	 */
	public final void drawIdle(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames174[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawRunA(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames166[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawSway(int cameraX, int cameraY) {
		if (visible == 1 && phase == 0) {
			Gbd.canvas.writeSprite(CCActDefine.frames201[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	/**
	 * Draws at a +40 offset, passing the running frameTick value from bounceStep.
	 */
	public final void drawSpin(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(513, x - cameraX + 40, y - cameraY + 40, 2,
					1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, frameTick, false, false);
		}
	}
	
	public final void drawGlow(int cameraX, int cameraY) {
		// Row 1 is used once the fall piece is moving right.
		int idx = speedX > 0.0F ? 1 : 0;
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.framesBounce[idx][frame], x
					- cameraX, y - cameraY, 2, 1.0F, 1.0F, 1.0F, scale, 1.0F,
					1.0F, 0.0F, false, false);
		}
	}
	
	public final void drawRunB(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames325[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawRunC(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames165[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawWalk(int cameraX, int cameraY) {
		if (visible == 1 && phase == 0) {
			Gbd.canvas.writeSprite(CCActDefine.frames185[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawStill(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(320, x - cameraX, y - cameraY, 2);
		}
	}
	
	public final void drawHop(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames321[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public final void drawSlide(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames181[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	/**
	 * walkOffset from swayStep shifts the sprite vertically.
	 */
	public final void drawShadow(int cameraX, int cameraY) {
		if (visible == 1 && phase == 0) {
			Gbd.canvas.writeSprite(220, x - cameraX, y - cameraY + walkOffset, 2);
		}
	}
	
	public final void drawJump(int cameraX, int cameraY) {
		if (visible == 1) {
			Gbd.canvas.writeSprite(CCActDefine.frames328[frame], x - cameraX, y
					- cameraY, 2);
		}
	}
	
	public void paint(int cameraX, int cameraY) {
		switch (state) {
			case 0:
				drawIdle(cameraX, cameraY);
				break;
			case 14:
				drawGlow(cameraX, cameraY);
				break;
			case 1:
				drawRunA(cameraX, cameraY);
				break;
			case 3:
				drawRunC(cameraX, cameraY);
				break;
			case 4:
				drawSlide(cameraX, cameraY);
				break;
			case 6:
				drawWalk(cameraX, cameraY);
				break;
			case 7:
				drawSway(cameraX, cameraY);
				break;
			case 12:
				drawShadow(cameraX, cameraY);
				break;
			case 8:
				drawHop(cameraX, cameraY);
				break;
			case 9:
				drawRunB(cameraX, cameraY);
				break;
			case 10:
				drawJump(cameraX, cameraY);
				break;
			case 13:
				drawSpin(cameraX, cameraY);
				break;
			case 11:
				drawStill(cameraX, cameraY);
				break;
		}
		// The negative camera offsets convert the effects' world positions to screen positions.
		effects.drawAll(-cameraX, -cameraY);
	}
	
	public final void setupState14() {
		hitX = 24;
		hitY = 24;
		hitW = 64;
		hitH = 72;
		// targetY 0 marks the fall piece as not yet reversed.
		targetY = 0;
		speedX = -500.0F;
		velocityY = 0.0F;
		scale = 1.0F;
	}
	
	public final void setupState13() {
		hitX = 18;
		hitY = 16;
		hitW = 46;
		hitH = 49;
		speedX = -50.0F;
		velocityY = 0.0F;
		// The ground line for bounceStep comes from the loaded phase value.
		targetY = phase;
	}
	
	public final void setupState3() {
		walkOffset = 0.0F;
		hitX = 21;
		hitY = 19;
		hitW = 31;
		hitH = 75;
	}
	
	/**
	 * Sets state itself, so it can also turn a piece into state 12.
	 */
	public final void setupState12() {
		state = 12;
		walkOffset = 0.0F;
		frame = 0;
		phase = 0;
		variant = 2;
		hitX = 6;
		hitY = 11;
		hitW = 24;
		hitH = 15;
	}
	
	/**
	 * Puts the piece in state 5 with a zero hit box; posX, posY and the speed fields are not
	 * touched here.
	 */
	public void initDefault() {
		effects.init();
		x = 0;
		y = 0;
		startX = 0;
		startY = 0;
		hitX = 0;
		hitY = 0;
		hitW = 0;
		hitH = 0;
		variant = 0;
		state = 5;
		phase = 0;
		visible = 0;
		frameTick = 0;
		frame = 0;
		dead = false;
		animTime = 0.0F;
	}
	
	/**
	 * Returns false only for states 6, 7 and 12 with phase 1; every other state returns true
	 * whatever its phase.
	 */
	public boolean canMove() {
		return (state == 6 || state == 7 || state == 12) && phase == 1 ? false : true;
	}
}
