/*
 * Moves one skater through a stage built from track pieces, turning touch input into boosts, jumps
 * and tricks. Each frame, a physics step advances a 16.16 fixed-point position from speed and
 * angle, then scans the stage's piece list for a surface to land on or die against. update
 * dispatches on phase: -1 waits for the first button press, 0 runs physics, pickups and animation,
 * 1 plays the death sequence and then resumes or ends, and 2 plays the finish sequence before the
 * result screen. The map, HUD counters, help hints and menus belong to the owning stage runner,
 * while memory holds the checkpoint to resume from.
 */
package com.game.SkaterBoy.code;

import com.game.SkaterBoy.root.CCMain;
import com.game.SkaterBoy.script.CCPieceAttrScript;
import com.game.SkaterBoy.script.CCReadPath_Result;
import com.game.SkaterBoy.script.CCSpecialPieceCell;
import com.game.SkaterBoy.script.CCStageScript;

public class CCPlayer {
	/**
	 * Set on the frame the player leaves the ground and cleared after 0.1 s airborne or on
	 * landing; while set, tryJump still allows a fresh jump after running off an edge.
	 */
	public boolean wasInAir;
	public float airTimer;
	public float turnAngle;
	public float targetAngle;
	public int pieceIndex;
	public float animTimer;
	/**
	 * 0 while the death or finish animation plays; 1 once levelOverChar has started, after which
	 * the result screen waits for it to end.
	 */
	public int endState;
	public boolean finishFlag;
	public int lives;
	public boolean bonusReady;
	/**
	 * 0 when no surface was found this frame, 2 when the surface found has path[3] == 1, 1 for any
	 * other surface.
	 */
	public int moveState;
	public boolean jumping;
	public boolean inputLocked;
	public boolean boostPending;
	/**
	 * -1 waiting for the first press, 0 running, 1 life lost, 2 stage finished.
	 */
	public int phase;
	public int prevPosX;
	public int prevPosY;
	public int posX;
	public int posY;
	public int jumpAccel;
	public int lastAct;
	// 16.16 fixed-point copies of posX / posY
	public int posXFixed;
	public int posYFixed;
	/**
	 * Speed in 16.16 pixels per second; applyPhysics keeps it at least 160, and tryBoost caps it
	 * at 400.
	 */
	public int boostedSpeed;
	/**
	 * turnAngle in 16.16 form, used for the velocity direction; it is synced from turnAngle only
	 * while grounded, in aimAtTrack.
	 */
	public int currentAngle;
	/**
	 * Vertical velocity in 16.16 pixels per second, where negative is upward; gravity adds 1000
	 * per second, and it is capped at 720 downward.
	 */
	public int jumpForceFixed;
	/**
	 * Seconds since the last jump or trick; tricks require at least 0.3.
	 */
	public float jumpTimer;
	public boolean jumpStarted;
	public final CCPlayerMemory memory = new CCPlayerMemory();
	public final CCReadPath_Result readResult = new CCReadPath_Result();
	public final CCPlayerShowManage showManage = new CCPlayerShowManage(this);
	public final CCButton leftButton = new CCButton();
	public final CCButton jumpButton = new CCButton();
	public final CCPlayerMediaManage mediaManage = new CCPlayerMediaManage();
	public final CCStageRun stageRun;
	public final CCMap map;

	/**
	 * Both buttons are placed on layer 3 with fixed sprites and touch bounds here; reset only
	 * clears their timers and frames.
	 */
	public CCPlayer(CCStageRun stageRun) {
		this.stageRun = stageRun;
		this.map = this.stageRun.map;
		this.leftButton.layer = 3;
		this.leftButton.setSprites(86, 87, 86, 0);
		this.leftButton.setBounds(0, 160, 240, 160, (240 + 160) / 4, 120);
		this.jumpButton.layer = 3;
		this.jumpButton.setBounds(240 + 54, 160, 240, 160, 140, 120);
		this.jumpButton.setSprites(88, 89, 88, 0);
	}

	/**
	 * Mode 0 is a fresh start that re-enters the stage map and plays the start animation, while
	 * mode 1 (used by restoreCheckpoint) keeps the map and replays it. Both modes zero all motion
	 * state.
	 */
	public void reset(int mode) {
		this.stageRun.gameInf.setLives(this.lives);
		this.stageRun.gameInf.resetState();
		this.mediaManage.initDefault();
		this.showManage.initDefault();
		this.showManage.setState(0);
		if (mode == 0) {
			this.showManage.goChar.start();
		} else {
			this.showManage.goChar.restart();
		}
		// Phase -1 makes update only scroll the map until handleInput sees a button press.
		this.phase = -1;
		this.moveState = 1;
		this.jumping = false;
		this.finishFlag = false;
		this.inputLocked = false;
		this.boostPending = false;
		this.jumpStarted = false;
		this.wasInAir = false;
		this.airTimer = 0.0f;
		this.prevPosX = 0;
		this.prevPosY = 0;
		this.jumpAccel = 0;
		this.lastAct = 0;
		this.posX = 0;
		this.posY = 0;
		this.posXFixed = 0;
		// Derived from posY so the fixed-point copy and pixel position agree after the reset.
		this.posYFixed = this.posY << 16;
		this.boostedSpeed = 0;
		this.currentAngle = 0;
		this.jumpForceFixed = 0;
		this.turnAngle = 0.0f;
		this.targetAngle = 0.0f;
		this.pieceIndex = 0;
		this.endState = 0;
		if (mode == 0) {
			this.map.enterStage(this.map.stageIndex);
		}
		this.leftButton.resetTimer();
		this.leftButton.frameIndex = 0;
		this.jumpButton.resetTimer();
		this.jumpButton.frameIndex = 0;
		this.jumpTimer = 0.0f;
	}

	/**
	 * Seeds the checkpoint memory from the freshly reset state; init overwrites it with the real
	 * start position afterwards.
	 */
	public void initDefault() {
		this.reset(0);
		this.memory.initDefault();
		this.memory.pieceIndex = this.pieceIndex;
		this.memory.posX = this.posX;
		this.memory.posX = this.posY;
	}

	public void doNothing() {
	}

	/**
	 * Always returns -1. Input is ignored while the start animation (goChar) is active.
	 */
	public int update(float dt) {
		this.jumpTimer += dt;
		if (!this.showManage.goChar.active) {
			handleInput(dt);
		}
		// While a help hint is on screen, the frame returns before physics and before
		// showManage.update, which freezes play until the hint is dismissed.
		if (this.stageRun.help.helpVisible && this.stageRun.help.hintShown) {
			return -1;
		}
		switch (this.phase) {
			case -1 :
				this.map.setScroll(this.posX, this.posY);
				break;
			case 0 :
				this.applyPhysics(dt);
				this.map.setScroll(this.posX, this.posY);
				this.checkSpecialPieces();
				updateAnimation(dt);
				break;
			case 1 :
				this.inputLocked = true;
				this.updateLifeState(dt);
				break;
			// Once the finish animation completes, the level-over animation starts with success;
			// when that animation has ended, the success result is shown.
			case 2 :
				this.inputLocked = true;
				if (this.endState != 1) {
					if (this.showManage.finished) {
						this.endState = 1;
						this.showManage.levelOverChar.start(true);
					}
				} else if (!this.showManage.levelOverChar.active) {
					this.showStageResult(true);
				}
				break;
		}
		this.showManage.update(dt);
		return -1;
	}

	/**
	 * Runs every frame in phase 1. After the death animation ends, it resumes from the checkpoint
	 * if lives remain; otherwise it offers the reward menu, and only when that is unavailable does
	 * it play the failure sequence.
	 */
	public final void updateLifeState(float dt) {
		if (this.endState != 1) {
			if (this.showManage.finished) {
				if (this.lives > 0) {
					this.restoreCheckpoint();
				} else if (this.stageRun.rewardMenu.rewardShown || this.stageRun.rewardMenu.canShowRewardAd()) {
					if (!this.stageRun.rewardMenu.rewardShown) {
						this.stageRun.rewardMenu.open();
					}
				} else {
					this.endState = 1;
					this.showManage.levelOverChar.start(false);
				}
			}
		} else if (!this.showManage.levelOverChar.active) {
			this.showStageResult(false);
		}
	}

	/**
	 * init stores the checkpoint y 64 px above the ground, so the ground search starts 64 px
	 * lower; for a start checkpoint this lands exactly on the stored ground at distance 0. If no
	 * surface lies near, the stored y is used unchanged.
	 */
	public final void restoreCheckpoint() {
		CCMain.touchInput.savePreviousState();
		this.reset(1);
		final int resumePiece = this.memory.pieceIndex;
		this.pieceIndex = resumePiece;
		this.posX = this.memory.posX;
		this.posY = this.memory.posY + 64;
		int testY = this.findGroundY(this.posX, this.posY, resumePiece);
		if (testY == -1) {
			testY = this.memory.posY;
		}
		this.posY = testY;
		this.posXFixed = this.posX << 16;
		this.posYFixed = this.posY << 16;
		// The map is rebuilt from the resume x before scrolling, so pieces behind the checkpoint
		// are not needed.
		this.map.resetFrom(this.posX);
		this.map.setScroll(this.posX, this.posY);
	}

	/**
	 * Score is the committed total plus the current round. On success, three flags are passed: at
	 * least 5 combos, bonusReady (no life lost since init, because loseLife clears it), and
	 * reaching the stage's target score. A failure passes all three as false.
	 */
	public void showStageResult(boolean isSuccess) {
		final int stageIndex = this.stageRun.currentStage;
		if (isSuccess) {
			this.stageRun.resultMenu.setupResult(stageIndex, true, (this.stageRun.gameInf.totalCombos + this.stageRun.gameInf.comboCount) >= 5, this.bonusReady,
					(this.stageRun.gameInf.totalScore + this.stageRun.gameInf.roundScore) >= CCStageScript.targetScores[stageIndex], (this.stageRun.gameInf.totalScore + this.stageRun.gameInf.roundScore),
					CCStageInf.levelScore[stageIndex]);
		} else {
			this.stageRun.resultMenu.setupResult(stageIndex, false, false, false, false, (this.stageRun.gameInf.totalScore + this.stageRun.gameInf.roundScore),
					CCStageInf.levelScore[stageIndex]);
		}
		this.stageRun.resultMenu.showResult();
	}

	/**
	 * Draws the player, then shows the control buttons only while not dying or finished.
	 */
	public void layoutButtons(int dx, int dy) {
		this.showManage.draw(dx, dy);
		if (this.phase != 1 && this.phase != 2) {
			this.leftButton.show();
			this.jumpButton.show();
		}
	}

	/**
	 * Entry point for a stage: lives are reset to 5 and the player is placed at the first special
	 * cell's start x. The ground is searched from 64 px below the start y.
	 */
	public void init(int stageId) {
		this.resetLives();
		this.bonusReady = true;
		this.map.stageIndex = stageId;
		CCMain.touchInput.savePreviousState();
		this.initDefault();
		final CCSpecialPieceCell[] cells = this.map.specialPiece.cells;
		this.posX = cells[0].startX;
		this.posY = this.findGroundY(this.posX, cells[0].startY + 64, this.pieceIndex);
		this.posXFixed = this.posX << 16;
		this.posYFixed = this.posY << 16;
		this.memory.pieceIndex = this.pieceIndex;
		this.memory.posX = this.posX;
		// Stored 64 px above the ground, matching the +64 that restoreCheckpoint adds back before
		// searching.
		this.memory.posY = this.posY - 64;
		this.map.setScroll(this.posX, this.posY);
	}

	public void updateMedia() {
		this.mediaManage.stopTrack();
	}

	/**
	 * Chooses between two outcomes. If already jumping (and either the jump was started by input
	 * or the 0.1 s edge grace has passed), only a trick is possible. Otherwise a new jump starts.
	 */
	public final boolean tryJump() {
		if (this.inputLocked) {
			return false;
		}
		if (this.jumping && (this.jumpStarted || !this.wasInAir)) {
			// A trick needs a found surface with path[3] == 1 (moveState 2) and 0.3 s since the
			// last jump or trick; otherwise the press fails and handleInput retries it while the
			// button timer runs.
			if (this.jumping && this.moveState == 2 && this.jumpTimer >= 0.3f) {
				final int actIndex = this.showManage.lastAct;
				this.jumpTimer = 0.0f;
				// A new trick index is chosen only when entering trick state 5; repeated presses
				// in state 5 keep the same index but still score.
				final boolean newTrick = this.showManage.state != 5;
				this.showManage.state = 5;
				this.showManage.setState(5);
				if (newTrick) {
					// pick a trick different from the previous one
					this.showManage.actIndex = CCToolKit.Random(3) + 1;
					if (this.showManage.actIndex == actIndex) {
						++this.showManage.actIndex;
					}
					// Bumping past the top wraps to 1; for example, previous 3 and roll 3 gives 4,
					// which becomes 1.
					if (this.showManage.actIndex >= 4) {
						this.showManage.actIndex = 1;
					}
					this.showManage.lastAct = this.showManage.actIndex;
				}
				if (this.stageRun.help.helpVisible) {
					this.stageRun.help.finishHint();
				}
				this.stageRun.gameInf.addJumper(this.showManage.actIndex);
				return true;
			}
			return false;
		} else {
			if (this.stageRun.help.helpVisible) {
				this.stageRun.help.hideRightArrow();
			}
			// Initial upward velocity of 380 px/s in 16.16. The angle is halved toward level, and
			// boostPending makes the next grounded step multiply speed by 0.95.
			this.jumpForceFixed = -24903680;
			this.jumping = true;
			this.targetAngle = 0.0f;
			this.currentAngle >>= 1;
			this.boostPending = true;
			this.jumpStarted = true;
			this.showManage.setState(4);
			this.mediaManage.stopAndPlayEffect();
			this.stageRun.gameInf.addJumperAlt(this.showManage.actIndex);
			this.jumpTimer = 0.0f;
			return true;
		}
	}

	/**
	 * Works only when grounded on ordinary track (moveState 1). Each accepted press adds 70 px/s,
	 * capped at 400.
	 */
	public final boolean tryBoost() {
		if (this.inputLocked || this.jumping) {
			return false;
		}
		if (this.moveState == 1) {
			if (this.stageRun.help.helpVisible) {
				this.stageRun.help.hideLeftArrow();
			}
			this.boostedSpeed += 4587520;
			if (this.boostedSpeed >= 26214400) {
				this.boostedSpeed = 26214400;
			}
			// Switches the animation from state 0 to 6, or from 1 to 2; other states are left
			// alone.
			if (this.showManage.state == 0) {
				this.showManage.setState(6);
			} else if (this.showManage.state == 1) {
				this.showManage.setState(2);
			}
			this.mediaManage.update();
			return true;
		}
		return false;
	}

	/**
	 * Advances one frame. Velocity comes from speed along currentAngle, plus jump velocity while
	 * airborne. Then scanTrack finds and resolves the surface, the angle eases toward the slope,
	 * and finish and air-grace flags are updated. For example, at 200 px/s, angle 0 and dt 0.02,
	 * dx = 200·65536·0.02 = 262144, which is 4 pixels.
	 */
	public void applyPhysics(float dt) {
		int dx = CCToolKit.FPINTMult(this.boostedSpeed, CCToolKit.cosFPINT(this.currentAngle));
		int dy = CCToolKit.FPINTMult(this.boostedSpeed, CCToolKit.sinFPINT(this.currentAngle));
		final int foundIdx = this.pieceIndex;
		final boolean wasJumping = this.jumping;
		if (wasJumping) {
			dy += this.jumpForceFixed;
			// Gravity adds 1000 px/s per second in 16.16.
			this.jumpForceFixed = (int) (this.jumpForceFixed + 65536000.0f * dt);
		} else {
			this.jumpForceFixed = 0;
			// Grounded friction is 28 px/s per second on path[3] surfaces and 40 elsewhere. A
			// positive angle (moving downward on screen) adds 70 px/s per second back.
			if (this.moveState == 2) {
				this.boostedSpeed = (int) (this.boostedSpeed + -1835008.0f * dt);
			} else {
				this.boostedSpeed = (int) (this.boostedSpeed + -2621440.0f * dt);
			}
			if (this.currentAngle > 0) {
				this.boostedSpeed = (int) (this.boostedSpeed + 4587520.0f * dt);
			}
			if (this.boostPending) {
				this.boostPending = false;
				this.boostedSpeed *= 0.95f;
			}
		}
		if (this.boostedSpeed < 10485760) {
			this.boostedSpeed = 10485760;
		}
		if (this.jumpForceFixed > 47185920) {
			this.jumpForceFixed = 47185920;
		}
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		dx = (int) (dx * dt);

		this.posXFixed += dx;
		dy = (int) (dy * dt);

		this.posYFixed += dy;
		this.posX = this.posXFixed >> 16;
		this.posY = this.posYFixed >> 16;
		// jumping is forced true and found is cleared, so only a successful landing inside
		// resolveCollision makes the player grounded this frame.
		this.readResult.found = false;
		// stays airborne unless scanTrack lands on a piece
		this.jumping = true;
		this.scanTrack();
		// scanTrack may call loseLife, which sets phase 1; in that case the rest of the step is
		// skipped.
		if (this.phase == 1) {
			return;
		}
		if (!this.readResult.found) {
			this.moveState = 0;
		} else {
			if (this.readResult.path[3] == 1) {
				if (!this.jumping) {
					this.mediaManage.playMainTrack();
					if (wasJumping) {
						this.mediaManage.playShortEffect();
					}
				}
				this.moveState = 2;
			} else {
				if (!this.jumping) {
					this.mediaManage.playLoopTrack();
					this.mediaManage.rate += dt;
					if (this.mediaManage.rate > 0.2f) {
						// The playback rate is speed scaled so that 200 px/s gives 1.0 and the 400
						// px/s maximum gives 2.0.
						this.mediaManage.setSoundRate(this.boostedSpeed * 2.0f / 26214400.0f);
					}
					if (wasJumping) {
						this.mediaManage.playAlertEffect();
					}
				}
				this.moveState = 1;
			}
		}
		if (this.jumping || this.phase != 0) {
			this.mediaManage.stopTrack();
		}
		if (!this.jumping && this.showManage.state != 8) {
			if (this.moveState == 2 && this.showManage.state != 5) {
				this.showManage.setState(5);
			} else if (this.moveState == 1 && (this.showManage.state == 4 || this.showManage.state == 5)) {
				this.showManage.setState(1);
			}
		}
		// Re-aiming happens only when grounded or falling, so the rising part of a jump keeps its
		// angle.
		if (this.readResult.found && (this.jumpForceFixed >= 0 || !this.jumping)) {
			this.aimAtTrack(this.pieceIndex);
		}
		// turnAngle moves toward targetAngle at 480 degrees per second without overshooting; from
		// 0 to 30 with dt 0.02 it steps 9.6, 19.2, 28.8, then clamps to 30.
		if (this.targetAngle > this.turnAngle) {
			this.turnAngle += 480.0f * dt;
			if (this.turnAngle > this.targetAngle) {
				this.turnAngle = this.targetAngle;
			}
		} else if (this.targetAngle < this.turnAngle) {
			this.turnAngle -= 480.0f * dt;
			if (this.turnAngle < this.targetAngle) {
				this.turnAngle = this.targetAngle;
			}
		}
		// A finish pickup only ends the stage once the player has landed.
		if (this.finishFlag && !this.jumping) {
			this.phase = 2;
			this.endState = 0;
			this.inputLocked = true;
			this.showManage.setState(7);
			this.mediaManage.stopAll();
		}
		if (this.jumping) {
			if (!wasJumping) {
				this.wasInAir = true;
				this.airTimer = 0.0f;
			} else if (this.wasInAir) {
				this.airTimer += dt;
				if (this.airTimer > 0.1f) {
					this.airTimer = 0.0f;
					this.wasInAir = false;
				}
			}
		} else {
			this.wasInAir = false;
			this.jumpStarted = false;
		}
	}

	/**
	 * Walks pieces from pieceIndex upward, stopping at the first piece that starts right of the
	 * player; each entry holds the type, x and y. A piece qualifies when the player is within its
	 * width plus 40 px and no more than 64 px below its bottom. For each readable surface,
	 * resolveCollision is applied, and the surface with a landing or the nearest one is kept.
	 * Returns the last index tested.
	 */
	public int scanTrack() {
		final int[][] pieces = CCStageScript.stagePieces[this.map.stageIndex];
		int index = this.pieceIndex;
		int[] piece = pieces[index];
		final int pieceCount = CCStageScript.stagePieceCounts[this.map.stageIndex];
		CCPieceAttrScript.lastResult.path = null;
		int firstInRange = index;
		int lastTested = firstInRange;
		int firstPending = 1;
		int bestDistance = 65535;

		while (true) {
			final int matchWidth = CCPieceAttrScript.pieceSizes[piece[0]][0];
			final int matchHeight = CCPieceAttrScript.pieceSizes[piece[0]][1];
			final int blockX = piece[1];
			final int blockY = piece[2];
			if (this.posX >= blockX && this.posX <= matchWidth + blockX + 40) {
				// firstInRange records the first piece in range, and this becomes the new pieceIndex
				// so that later scans start there.
				if (firstPending != 0) {
					firstInRange = index;
					firstPending = 0;
				}
				if (piece[0] >= 0 && this.posY <= matchHeight + blockY + 64) {
					final int readPath = CCPieceAttrScript.readPath(piece[0], blockX, blockY, this.posX);
					if (readPath != -1) {
						// The surface y is taken from the upper 16 bits of readPath's result.
						final int surfaceY = readPath >> 16;
						final int collision = this.resolveCollision(surfaceY, CCPieceAttrScript.lastResult.path);
						int distance = surfaceY - this.posY;
						if (distance < 0) {
							distance = -distance;
						}
						if (collision == 1 || bestDistance > distance) {
							this.readResult.found = true;
							this.readResult.path = CCPieceAttrScript.lastResult.path;
							this.readResult.cost = surfaceY;
							this.readResult.steps = surfaceY - this.posY;
							bestDistance = distance;
						}
						// A collision result of 2 means loseLife already ran, so scanning stops
						// immediately.
						if (collision == 2) {
							lastTested = index;
							break;
						}
					}
					lastTested = index;
				}
			} else if (this.posX < blockX) {
				break;
			}
			++index;
			if (index < pieceCount) {
				piece = pieces[index];
				continue;
			}
			// ran past the last piece of the stage
			this.phase = 2;
			this.endState = 0;
			this.inputLocked = true;
			this.showManage.setState(7);
			this.mediaManage.stopAll();
			break;
		}
		this.pieceIndex = firstInRange;
		return lastTested;
	}

	/**
	 * Tests the 36 × 64 px player box (centred on posX, feet at posY) against special cells from
	 * firstVisible onward, and stops at the first cell starting more than 100 px ahead. Variants 1
	 * and 2 are only tested while canMove() is true.
	 */
	public void checkSpecialPieces() {
		final int count = this.map.specialPiece.count;
		final CCSpecialPieceCell[] cells = this.map.specialPiece.cells;
		final int searchEndX = this.posX + 100;
		final int hitLeft = this.posX - 18;
		final int hitTop = this.posY - 64;
		boolean lifeLost = false;
		for (int i = this.map.specialPiece.firstVisible; i < count; ++i) {
			int hitVariant = -1;
			if (cells[i].x > searchEndX) {
				break;
			}
			final int variant = cells[i].variant;
			if ((variant != 1 && variant != 2) || cells[i].canMove()) {
				if (cells[i].x + cells[i].hitX + cells[i].hitW > hitLeft && cells[i].x + cells[i].hitX < hitLeft + 36) {
					if (cells[i].y + cells[i].hitY + cells[i].hitH > hitTop && cells[i].y + cells[i].hitY < hitTop + 64) {
						hitVariant = cells[i].variant;
					}
				}
				switch (hitVariant) {
					case 1 :
						cells[i].triggerEvent(0, 0);
						this.stageRun.gameInf.addCombo();
						break;
					case 2 :
						// The bonus event receives the map scroll so its effect is placed in
						// screen space.
						cells[i].triggerEvent(this.map.scrollX, this.map.scrollY);
						this.stageRun.gameInf.addBonus();
						break;
					case 3 :
						// memory.checkpointCell holds the index of the last checkpoint reached.
						// Checking it keeps a checkpoint from triggering again while the player
						// stays inside it.
						if (this.memory.checkpointCell != i) {
							// The cell's phase field is the piece index to resume scanning from;
							// the round score is committed so a later death keeps it.
							this.memory.pieceIndex = cells[i].phase;
							this.memory.checkpointCell = i;
							this.memory.posX = cells[i].x;
							this.memory.posY = cells[i].y;
							this.stageRun.gameInf.commitRound();
							this.showManage.checkPointChar.start();
							cells[i].triggerEvent(0, 0);
						}
						break;
					case 4 :
						this.finishFlag = true;
						this.inputLocked = true;
						this.stageRun.gameInf.commitRound();
						break;
					case 5 :
						this.loseLife();
						lifeLost = true;
						break;
					// Launches the player: upward velocity of 1000 px/s, speed set to 200, and the
					// angle levelled.
					case 6 :
						this.jumping = true;
						this.jumpStarted = true;
						this.jumpForceFixed = -65536000;
						this.boostedSpeed = 13107200;
						this.currentAngle = 0;
						this.targetAngle = 0.0f;
						this.showManage.setState(4);
						cells[i].triggerEvent(0, 0);
						break;
				}
				// After a life is lost, the remaining cells are not tested.
				if (lifeLost) {
					return;
				}
			}
		}
	}

	/**
	 * Finds the surface at a probe point ahead of the player and sets targetAngle from the slope
	 * between the surface under the player (readResult.cost) and that surface. A surface the probe
	 * is inside (kind 2) wins immediately; otherwise the nearest kind 1 surface is used. Returns
	 * its y, or -1 if none.
	 */
	public final int aimAtTrack(int i) {
		final int[][] pieces = CCStageScript.stagePieces[this.map.stageIndex];
		int[] piece = pieces[i];
		final int pieceCount = CCStageScript.stagePieceCounts[this.map.stageIndex];
		// probe point 12 pixels ahead along the current turn angle
		final int probeX = this.posX + (CCToolKit.cosFloat(this.turnAngle) * 12 >> 16);
		final int probeY = this.posY + (CCToolKit.sinFloat(this.turnAngle) * 12 >> 16);
		int groundY = -1;
		int bestDistance = 65535;
		while (true) {
			final int matchWidth = CCPieceAttrScript.pieceSizes[piece[0]][0];
			final int matchHeight = CCPieceAttrScript.pieceSizes[piece[0]][1];
			final int blockX = piece[1];
			final int blockY = piece[2];
			if (probeX >= blockX && probeX <= matchWidth + blockX) {
				if (probeY >= blockY - 24 && probeY <= matchHeight + blockY + 64) {
					final int readPath = CCPieceAttrScript.readPath(piece[0], blockX, blockY, probeX);
					if (readPath != -1) {
						final int surfaceY = readPath >> 16;
						final int kind = this.classifyBlock(surfaceY, probeY, CCPieceAttrScript.lastResult.path);
						if (kind == 2) {
							groundY = surfaceY;
							break;
						}
						if (kind == 1) {
							int distance = surfaceY - probeY;
							if (distance < 0) {
								distance = -distance;
							}
							if (bestDistance > distance) {
								groundY = surfaceY;
								bestDistance = distance;
							}
						}
					}
				}
			} else if (probeX < blockX) {
				break;
			}
			++i;
			if (i >= pieceCount) {
				break;
			}
			piece = pieces[i];
		}
		if (groundY != -1) {
			if (!this.jumping) {
				// The slope is in degrees; with a probe 12 px ahead and a surface 12 px lower,
				// atan(1) gives 45.
				final float slope = (float) (Math.atan((groundY - this.readResult.cost) / (float) (probeX - this.posX)) * 57.29577951308232);
				// ignore near-vertical slopes
				if ((!(slope < -70.0f) || !(slope > -110.0f)) && (!(slope > 70.0f) || !(slope < 110.0f))) {
					this.targetAngle = slope;
					this.currentAngle = (int) (this.turnAngle * 65536.0f);
				}
			} else {
				final float slope = (float) (Math.atan((groundY - this.readResult.cost) / (float) (probeX - this.posX)) * 57.29577951308232);
				// In the air, steep upward slopes between -70 and -110 degrees are ignored.
				if (slope < -70.0f && slope > -110.0f) {
					return groundY;
				}
				this.targetAngle = slope;
			}
		}
		return groundY;
	}

	/**
	 * Reads up to four touch pointers from the previous frame's touch snapshot. A press or slide
	 * onto a button flashes it and starts a 0.1 s timer, and every touch is also forwarded to the
	 * HUD. Afterwards, an active timer retries boost or jump each frame, and the timer is cleared
	 * only once the action succeeds.
	 */
	public final void handleInput(float dt) {
		this.leftButton.selfUpdate(dt);
		this.jumpButton.selfUpdate(dt);
		CCMain.touchInput.savePreviousState();
		for (int i = 0; i < 4; ++i) {
			if (CCMain.touchInput.getPrevDownId(i) != -1) {
				final int downX = CCMain.touchInput.getPrevDownX(i);
				final int downY = CCMain.touchInput.getPrevDownY(i);
				boolean startsRun = false;
				if (this.leftButton.contains(downX, downY, 0, 0)) {
					this.leftButton.frameIndex = 1;
					this.leftButton.startTimer(0.1f);
					this.leftButton.pointerId = i;
					if (this.phase == -1) {
						this.phase = 0;
					}
				} else if (this.jumpButton.contains(downX, downY, 0, 0)) {
					this.jumpButton.frameIndex = 1;
					this.jumpButton.startTimer(0.1f);
					this.jumpButton.pointerId = i;
					if (this.phase == -1) {
						this.phase = 0;
						// The first press on the jump button only starts the run and is not passed
						// to the HUD; a release in the same frame is still handled below.
						startsRun = true;
					}
				}
				if (!startsRun) {
					this.stageRun.gameInf.onTouchDown(i, downX, downY);
				}
			} else if (CCMain.touchInput.getPrevMoveId(i) != -1) {
				final int moveX = CCMain.touchInput.getPrevMoveX(i, 0);
				final int moveY = CCMain.touchInput.getPrevMoveY(i, 0);
				if (i == this.leftButton.pointerId && !this.leftButton.contains(moveX, moveY, 0, 0)) {
					this.leftButton.frameIndex = 0;
				}
				// Sliding onto the jump button from elsewhere presses it; sliding off with the
				// same pointer releases it.
				if (this.jumpButton.contains(moveX, moveY, 0, 0)) {
					if (this.jumpButton.frameIndex != 1) {
						this.jumpButton.frameIndex = 1;
						this.jumpButton.startTimer(0.1f);
						this.jumpButton.pointerId = i;
					}
				} else if (i == this.jumpButton.pointerId) {
					this.jumpButton.frameIndex = 0;
				}
				this.stageRun.gameInf.onTouchMove(i, moveX, moveY);
			}
			if (CCMain.touchInput.getPrevUpId(i) != -1) {
				final int upX = CCMain.touchInput.getPrevUpX(i);
				final int upY = CCMain.touchInput.getPrevUpY(i);
				if (this.leftButton.contains(upX, upY, 0, 0)) {
					this.leftButton.frameIndex = 0;
					this.leftButton.pointerId = -1;
				}
				if (this.jumpButton.contains(upX, upY, 0, 0)) {
					if (this.jumpButton.frameIndex != 1) {
						this.jumpButton.frameIndex = 1;
						this.jumpButton.startTimer(0.1f);
					}
					this.jumpButton.frameIndex = 0;
					this.jumpButton.pointerId = -1;
				}
				this.stageRun.gameInf.onTouchUp(i, upX, upY);
			}
		}
		if (this.leftButton.timerActive && this.tryBoost()) {
			this.leftButton.resetTimer();
		}
		if (this.jumpButton.timerActive && this.tryJump()) {
			this.jumpButton.resetTimer();
		}
	}

	/**
	 * Grounded on ordinary track, a trail effect is spawned at the player every 0.3 s; on path[3]
	 * surfaces the overlay is shown instead. Because the overlay is hidden first, it only stays
	 * visible on frames that show it again.
	 */
	public void updateAnimation(float dt) {
		this.showManage.hideOverlay();
		if (!this.jumping) {
			if (this.moveState == 1 && this.phase == 0) {
				this.animTimer += dt;
				if (this.animTimer > 0.3f) {
					this.animTimer = 0.0f;
					this.showManage.effects.acquire(CCActDefine.frames236, this.posX, this.posY, 3, 0, 0 + 6, 2, 1);
				}
			} else if (this.moveState == 2) {
				this.showManage.showOverlay();
			}
		}
	}

	/**
	 * Returns the nearest surface y to (x, y) among pieces from index onward that span x, with a
	 * vertical window from 24 px above a piece to 64 px below its bottom. Returns -1 when none is
	 * found. Unlike scanTrack, it changes no player state.
	 */
	public final int findGroundY(int x, int y, int index) {
		final int[][] pieces = CCStageScript.stagePieces[this.map.stageIndex];
		int[] piece = pieces[index];
		final int pieceCount = CCStageScript.stagePieceCounts[this.map.stageIndex];
		int groundY = -1;
		int bestDistance = 65535;
		while (true) {
			final int matchWidth = CCPieceAttrScript.pieceSizes[piece[0]][0];
			final int matchHeight = CCPieceAttrScript.pieceSizes[piece[0]][1];
			final int blockX = piece[1];
			final int blockY = piece[2];
			if (x < blockX || x > matchWidth + blockX) {
				if (x < blockX) {
					break;
				}
			} else if (y >= blockY - 24 && y <= matchHeight + blockY + 64) {
				final int readPath = CCPieceAttrScript.readPath(piece[0], blockX, blockY, x);
				if (readPath != -1) {
					final int surfaceY = readPath >> 16;
					int distance = surfaceY - y;
					if (distance < 0) {
						distance = -distance;
					}
					if (distance < bestDistance) {
						groundY = surfaceY;
						bestDistance = distance;
					}
				}
			}
			++index;
			if (index >= pieceCount) {
				break;
			}
			piece = pieces[index];
		}
		return groundY;
	}

	public final void resetLives() {
		this.lives = 5;
	}

	/**
	 * Enters phase 1 with the death animation. Lives never drop below 0; the no-death bonus flag
	 * and the current round score are both lost.
	 */
	public final void loseLife() {
		this.phase = 1;
		this.endState = 0;
		this.inputLocked = true;
		this.showManage.setState(8);
		this.mediaManage.playBonusTrack();
		--this.lives;
		if (this.lives < 0) {
			this.lives = 0;
		}
		this.bonusReady = false;
		this.stageRun.gameInf.setLives(this.lives);
		this.stageRun.gameInf.resetRound();
	}

	/**
	 * Returns 0 for surfaces with path[1] == 1, which aimAtTrack then skips. Returns 2 when
	 * playerY lies in the piece's solid band from blockY down n pixels (path[7] for type 2 paths,
	 * else 64), and 1 otherwise.
	 */
	public final int classifyBlock(int blockY, int playerY, int[] path) {
		if (path[1] == 1) {
			return 0;
		}
		final int n = (path[0] == 2) ? path[7] : 64;
		if (playerY >= blockY && playerY < blockY + n) {
			return 2;
		}
		return 1;
	}

	/**
	 * Returns 1 on landing, 0 when no contact, and 2 after a death. While falling or resting
	 * within -5..+10 px of the surface, the player snaps onto it (groundY 100, posY 103 becomes
	 * 100). Deeper inside the band, the player lands; a fall that crossed the surface from above
	 * is snapped back, but zero or upward velocity there costs a life. A landing on a path[1]
	 * surface also costs a life.
	 */
	public final int resolveCollision(int groundY, int[] path) {
		int b = 1;
		final int n = (path[0] == 2) ? path[7] : 64;
		if (this.jumpForceFixed >= 0 && this.posY >= groundY - 5 && this.posY < groundY + 10) {
			this.posY = groundY;
			this.posYFixed = this.posY << 16;
			this.jumping = false;
		} else if (this.posY >= groundY + 10 && this.posY < n + groundY) {
			this.jumping = false;
			if (this.jumpForceFixed > 0) {
				if (this.prevPosY < groundY) {
					this.posY = groundY;
					this.posYFixed = this.posY << 16;
				} else {
					b = 0;
				}
			} else {
				this.loseLife();
				b = 2;
			}
		} else {
			b = 0;
		}
		if (path[1] == 1 && b == 1) {
			this.loseLife();
			return 2;
		}
		return b;
	}
}
