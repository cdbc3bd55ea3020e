/*
 * Holds static progress tables for 5 worlds of 30 levels, 150 levels in all. updatePassNum reads
 * world w's levels at indices w*30 to w*30+29. initDefault clears every table and unlocks only
 * world 0.
 */
package com.game.SkaterBoy.code;

public class CCStageInf
{
	public final static int[] worldUnlocked = new int[5];
	public final static int[] worldPassCount = new int[5];
	public final static int[] levelScore = new int[150];
	public final static boolean[] levelStar1 = new boolean[150];
	public final static boolean[] levelStar2 = new boolean[150];
	public final static boolean[] levelStar3 = new boolean[150];
	public final static boolean[] levelPassed = new boolean[150];
	
	//关卡信息初始化
	public final static void initDefault()
	{
		for ( int i = 0; i < 5; i++ )
		{
			worldUnlocked[i] = 0;
			worldPassCount[i] = 0;
		}
		worldUnlocked[0] = 1;
		for ( int i = 0; i < 150; i++ )
		{
			levelPassed[i] = false;
			levelScore[i] = 0;
			levelStar1[i] = false;
			levelStar2[i] = false;
			levelStar3[i] = false;
		}
	}
	
	// 关卡更新
	public final static void updatePassNum()
	{
		int i = 0;
		// Counts only the first four worlds, so worldPassCount[4] keeps its previous value. Each
		// count is capped by that world's unlock value and by 30.
		for ( int j = 0; j < 4; j++ )
		{
			worldPassCount[j] = 0;
			for ( int k = 0; k < 30; k++ )
			{
				if ( levelPassed[i] )
				{
					worldPassCount[j] += 1;
				}
				++i;
			}
			if ( worldPassCount[j] > worldUnlocked[j] )
			{
				worldPassCount[j] = worldUnlocked[j];
			}
			if ( worldPassCount[j] > 30 )
			{
				worldPassCount[j] = 30;
			}
		}
	}
}
