/*
 * Keeps a fixed pool of sprite animations as parallel arrays indexed by slot. The free slots form
 * a ring buffer in freeSlots. acquire takes the slot at freeHead and returns its index, or -1 when
 * none is free; release appends a slot at freeHead+freeCount, wrapped around capacity. run steps
 * every active animation once per call and frees it after its last frame. drawAll draws each one's
 * current frame, adding the given offset only for slots whose relative flag is 1.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public class CCSimpleACTManage {
	
	public final boolean[] active;
	public final int[][] frameSets;
	public final int[] frameTimer;
	public final int[] frameDuration;
	public final int[] frameIndex;
	public final int[] frameCount;
	public final int[] layer;
	public final int[] posX;
	public final int[] posY;
	public final int[] relative;
	public final int[] freeSlots;
	public final int capacity;
	public int freeHead;
	public int freeCount;

	public CCSimpleACTManage( int capacity )
	{
		this.capacity = capacity;
		this.active = new boolean[this.capacity];
		this.frameSets = new int[this.capacity][];
		this.frameTimer = new int[this.capacity];
		this.frameDuration = new int[this.capacity];
		this.frameIndex = new int[this.capacity];
		this.frameCount = new int[this.capacity];
		this.layer = new int[this.capacity];
		this.posX = new int[this.capacity];
		this.posY = new int[this.capacity];
		this.relative = new int[this.capacity];
		this.freeSlots = new int[this.capacity];
		init();
	}
	
	public final void release( int index )
	{
		// The ring position just past the last free entry, wrapped once. Example: capacity 5,
		// freeHead 3 and freeCount 4 give 7 - 5 = 2.
		int slot = this.freeHead + this.freeCount;
		this.active[index] = false;
		if ( slot >= this.capacity )
		{
			slot -= this.capacity;
		}
		this.freeSlots[slot] = index;
		this.freeCount += 1;
	}
	
	public final int acquire( int[] frameSet, int x, int y, int duration,
			int startingFrame, int frameCount, int layer, int relative )
	{
		if ( this.freeCount <= 0 )
			return -1;
		int slot = this.freeSlots[this.freeHead];
		this.freeHead += 1;
		if ( this.freeHead >= this.capacity )
		{
			this.freeHead = 0;
		}
		this.freeCount -= 1;
		if ( this.freeCount < 0 )
		{
			this.freeCount = 0;
		}
		this.active[slot] = true;
		this.frameTimer[slot] = 0;
		// A negative startingFrame keeps the slot hidden in drawAll until run counts it up to 0,
		// which delays its start.
		this.frameIndex[slot] = startingFrame;
		this.frameSets[slot] = frameSet;
		this.frameDuration[slot] = duration;
		this.frameCount[slot] = frameCount;
		this.layer[slot] = layer;
		this.posX[slot] = x;
		this.posY[slot] = y;
		this.relative[slot] = relative;
		return slot;
	}
	
	//动作表现绘制
	public final void drawAll( int offsetX, int offsetY )
	{
		for ( int i = 0; i < this.capacity; i++ )
		{
			if ( !this.active[i] )
				continue;
			if ( this.frameIndex[i] < 0 )
				continue;
			if ( this.relative[i] == 1 )
			{
				Gbd.canvas.writeSprite( this.frameSets[i][this.frameIndex[i]],
						this.posX[i] + offsetX, this.posY[i] + offsetY,
						this.layer[i] );
			}
			else
			{
				Gbd.canvas.writeSprite( this.frameSets[i][this.frameIndex[i]],
						this.posX[i], this.posY[i], this.layer[i] );
			}
		}
	}

	public void init()
	{
		this.freeHead = 0;
		this.freeCount = this.capacity;
		for ( int i = 0; i < this.capacity; i++ )
		{
			this.active[i] = false;
			this.freeSlots[i] = i;
		}
	}
	
	public final void run()
	{
		for ( int i = 0; i < this.capacity; i++ )
		{
			if ( !this.active[i] )
				continue;
			// Timing counts run calls, not seconds. With duration 3 and frameCount 4, a slot
			// starting at frame 0 is released on the 12th call.
			this.frameTimer[i] += 1;
			if ( this.frameTimer[i] >= this.frameDuration[i] )
			{
				this.frameTimer[i] = 0;
				this.frameIndex[i] += 1;
			}
			if ( this.frameIndex[i] >= this.frameCount[i] )
			{
				this.frameIndex[i] = 0;
				release( i );
			}
		}
	}
}
