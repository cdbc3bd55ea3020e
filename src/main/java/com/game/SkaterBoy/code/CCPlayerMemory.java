package com.game.SkaterBoy.code;

/**
 * Holds the score, coins and position; a new instance starts at all zeros.
 */
public class CCPlayerMemory {
	public int score;
	public int coins;
	public int posX;
	public int posY;

	public CCPlayerMemory()
	{
		initDefault();
	}
	
	public void initDefault()
	{
		this.score = 0;
		this.coins = 0;
		this.posX = 0;
		this.posY = 0;
	}
}
