package com.game.SkaterBoy.code;

/**
 * The last checkpoint reached: the track piece to resume from, the checkpoint's cell index and its
 * position; a new instance starts at all zeros.
 */
public class CCPlayerMemory {
	public int pieceIndex;
	public int checkpointCell;
	public int posX;
	public int posY;

	public CCPlayerMemory()
	{
		initDefault();
	}
	
	public void initDefault()
	{
		this.pieceIndex = 0;
		this.checkpointCell = 0;
		this.posX = 0;
		this.posY = 0;
	}
}
