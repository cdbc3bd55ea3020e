/*
 * Wraps the Gbd audio calls for the player. Calls with first argument 0 handle a music track whose
 * id is kept in currentTrack, which is -1 when none is playing. Calls with first argument 1 fire
 * one-shot effects. playMainTrack and playLoopTrack check currentTrack first, so calling them
 * every frame does not restart the track. stopTrack and initDefault set it back to -1, so the next
 * play call goes through.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCPlayerMediaManage {
	public int currentTrack;
	public float volume;
	public float rate;

	public final void stopTrack()
	{
		Gbd.audio.stopSound( 0 );
		this.currentTrack = -1;
	}

	public final void playBonusTrack()
	{
		this.currentTrack = 6;
		Gbd.audio.playSound( 0, 6 );
	}

	public final void playShortEffect()
	{
		Gbd.audio.playSound( 1, 2 );
	}

	public final void playAlertEffect()
	{
		Gbd.audio.playSound( 1, 3 );
	}
	
	public final void stopAndPlayEffect()
	{
		stopTrack();
		Gbd.audio.playSound( 1, 1 );	
	}
	
	public final void playMainTrack()
	{
		// Starts the track only when another track or none (-1) is current, so repeated calls
		// leave the running track alone.
		if ( this.currentTrack != 0 )
		{
			Gbd.audio.playSound( 0, 0, true, 1.0f, 1.0f );
			this.currentTrack = 0;
		}
	}
	
	public final void playLoopTrack()
	{
		if ( this.currentTrack != 4 )
		{
			Gbd.audio.playSound( 0, 4, true, 1.0f, 2.0f );
			this.currentTrack = 4;
			this.volume = 1.0f;
			this.rate = 1.0f;
		}
	}

	public void initDefault()
	{
		for ( int i = 0; i < 2; i++ )
		{
			Gbd.audio.stopSound( i );
		}
		this.volume = 1.0f;
		this.rate = 1.0f;
		this.currentTrack = -1;
	}
	
	//音频播放速度
	public final void setSoundRate(float rate)
	{
		if ( (this.currentTrack == 4) && ( this.volume != rate ) )
		{
			Gbd.audio.setSoundRate( 0, rate );
			this.rate = 0.0f;
		}
	}

	public final void stopAll()
	{
		stopTrack();
		Gbd.audio.stopSound( 0 );
		Gbd.audio.stopSound( 1 );
	}

	public final void update()
	{
	}
}
