/*
 * Saves and loads progress in Skateboard.ini as a flat sequence of values. The file holds 20
 * header ints (version 1, music, sound, continue items, rated flag, last stage, the rest zero),
 * then 5 world-unlock ints. After those, each of the 150 levels gets one score int and four
 * booleans for the stars and the pass flag. LoadRecord writes a fresh default file when none can
 * be opened or a read fails.
 */
package com.game.SkaterBoy.code;

import android.content.Context;

import com.game.SkaterBoy.root.DataAccess;
import com.rabbit.gbd.Gbd;

import java.io.DataInputStream;
import java.io.IOException;

// 游戏数据存储
public class CCRecord
{
	public static void LoadRecord()
	{
		DataAccess dataAccess = new DataAccess();
		// A file that cannot be opened counts as a first run: defaults are set and saved at once.
		if ( !dataAccess.openInput( (Context) Gbd.app, "Skateboard.ini" ) )
		{
			initDefault();
			SaveInf();
			return;
		}
		try
		{
			// version number, not used
			DataAccess.inputStream.readInt();
			readDataV1_0( DataAccess.inputStream );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			// initDefault resets only the stage data and the continue count; the audio flags,
			// rated and lastStage keep whatever was read before the failure.
			initDefault();
			SaveInf();
		}
		dataAccess.closeInput();
	}
	
	public static void SaveInf()
	{
		int[] header = new int[20];
		header[ 0 ] = 1;
		header[ 1 ] = ( Gbd.audio.getMusicEnable() ? 1 : 0 );
		header[ 2 ] = ( Gbd.audio.getSoundEnable() ? 1 : 0 );
		header[ 3 ] = CCMakeEatContinue.continueItems;
		header[ 4 ] = ( CCToolKit.rated ? 1 : 0 );
		header[ 5 ] = CCToolKit.lastStage;
		DataAccess dataAccess = new DataAccess();
		// If the file cannot be opened for writing, nothing is saved and no error is reported.
		if ( !dataAccess.openOutput( (Context) Gbd.app, "Skateboard.ini" ) )
			return;
		try
		{
			// The field order must match the reader: LoadRecord reads header slot 0 as the version
			// int, and readDataV1_0 reads slots 1 to 19 and the rest.
			for ( int j = 0; j < 20; j++ )
			{
				dataAccess.outputStream.writeInt( header[ j ] );
			}
			for ( int i = 0; i < 5; ++i )
			{
				dataAccess.outputStream
						.writeInt( CCStageInf.worldUnlocked[ i ] );
			}
			for ( int i = 0; i < 150; i++ )
			{
				dataAccess.outputStream
						.writeInt( CCStageInf.levelScore[ i ] );
				dataAccess.outputStream
						.writeBoolean( CCStageInf.levelStar1[ i ] );
				dataAccess.outputStream
						.writeBoolean( CCStageInf.levelStar2[ i ] );
				dataAccess.outputStream
						.writeBoolean( CCStageInf.levelStar3[ i ] );
				dataAccess.outputStream
						.writeBoolean( CCStageInf.levelPassed[ i ] );
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		dataAccess.closeOutput();
	}
	
	public static final void initDefault()
	{
		CCStageInf.initDefault();
		CCMakeEatContinue.continueItems = 3;
	}
	
	public static boolean readDataV1_0( DataInputStream dataInputStream )
			throws IOException {
		int[] header = new int[ 20 ];
		// Starts at 1 because LoadRecord has already read slot 0.
		for ( int k = 1; k < 20; k++ ) {
			header[ k ] = dataInputStream.readInt();
		}
		Gbd.audio.setMusicEnable( header[ 1 ] == 1 );
		Gbd.audio.setSoundEnable( header[ 2 ] == 1 );
		// The stored count is read without checks; clampContinueItems runs right after it.
		CCMakeEatContinue.continueItems = header[ 3 ];
		CCMakeEatContinue.clampContinueItems();
		CCToolKit.rated = ( header[ 4 ] == 1 );
		CCToolKit.lastStage = header[ 5 ];

		for ( int i = 0; i < 5; i++ ) {
			CCStageInf.worldUnlocked[ i ] = dataInputStream.readInt();
			if ( CCStageInf.worldUnlocked[ i ] < 0 ) {
				CCStageInf.worldUnlocked[ i ] = 0;
			}
			// Worlds 1 to 3 are brought in line with the world before them. A stored {12, 0, ...}
			// unlocks world 1 with value 1, and a stored {0, 5, ...} sets world 0 to 1; world 4 is
			// not adjusted.
			if ( ( i > 0 ) && ( i < 4 ) ) {
				if ( ( CCStageInf.worldUnlocked[ i ] == 0 )
						&& ( CCStageInf.worldUnlocked[ ( i - 1 ) ] > 10 ) ) {
					CCStageInf.worldUnlocked[ i ] = 1;
				} else if ( ( CCStageInf.worldUnlocked[ i ] > 0 )
						&& ( CCStageInf.worldUnlocked[ ( i - 1 ) ] <= 0 ) ) {
					CCStageInf.worldUnlocked[ ( i - 1 ) ] = 1;
				}
			}
		}

		if ( CCStageInf.worldUnlocked[ 0 ] < 1 ) {
			CCStageInf.worldUnlocked[ 0 ] = 1;
		}

		for ( int j = 0; j < 150; j++ ) {
			CCStageInf.levelScore[ j ] = dataInputStream.readInt();
			CCStageInf.levelStar1[ j ] = dataInputStream.readBoolean();
			CCStageInf.levelStar2[ j ] = dataInputStream.readBoolean();
			CCStageInf.levelStar3[ j ] = dataInputStream.readBoolean();
			CCStageInf.levelPassed[ j ] = dataInputStream.readBoolean();
		}

		// Recounts worldPassCount from the level flags just read.
		CCStageInf.updatePassNum();
		return true;
	}
}
