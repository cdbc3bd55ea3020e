/*
 * Static wrappers that send the pieces' sound cues to the engine audio player with fixed argument
 * pairs.
 */
package com.game.SkaterBoy.script;

import com.rabbit.gbd.Gbd;

public class CCSpecialPieceMedia
{
	/**
	 * Stops ids 2 through 6, the same range the pieces use as the first playSound argument.
	 */
	public final static void initDefault () {
		for (int i = 2; i <= 6; i++) {
			Gbd.audio.stopSound(i);
		}
	}
	
	public final static void playMovePiece (int type, int sndId) {
		Gbd.audio.playSound(type, sndId);
	}
	
	public final static void playEatContinue () {
		Gbd.audio.playSound(3, 9);
	}
	
	public final static void playCup () {
		Gbd.audio.playSound(3, 8);
	}
	
	public final static void playStar () {
		Gbd.audio.playSound(2, 7);
	}

	public final static void playMemory () {
		Gbd.audio.playSound(2, 10);
	}
}
