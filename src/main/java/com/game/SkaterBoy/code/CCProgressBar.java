/*
 * Draws a horizontal bar 160 units wide, with end caps, marks and a fill marker. setMinValue,
 * setMaxValue and addMark come first. computeScale then maps the range onto 0 to 160 and converts
 * the marks to pixel offsets in place. update turns a value into the fill position that draw uses.
 */
package com.game.SkaterBoy.code;

import com.rabbit.gbd.Gbd;

public final class CCProgressBar {
	public int fillWidth;
	public int minValue;
	public int maxValue;
	public float scale;
	public int markCount;
	public int[] marks;

	public CCProgressBar()
	{
		this.marks = new int[20];
		initDefault();
	}
	
	public void setMinValue(int minValue)
	{
		this.minValue = minValue;
	}
	
	public void addMark(int mark)
	{
		// When all 20 slots are used, the last slot is overwritten, so markCount never exceeds 20.
		if (markCount >= 20 )
			this.markCount = 19;
		if ( this.markCount < 0 )
			this.markCount = 0;
		this.marks[this.markCount] = mark;
		this.markCount += 1;
	}
	
	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}
	
	public void computeScale()
	{
		// maxValue must differ from minValue. Example: min 0 and max 400 give scale 0.4, and a
		// mark at 250 becomes 100. A second call would scale these offsets again.
		this.scale = (160.0f / (this.maxValue - this.minValue));
		if ( this.markCount > 20 )
			this.markCount = 20;
		if ( this.markCount < 0 )
			this.markCount = 0;
		for ( int i = 0; i < this.markCount; i++ )
		{
			this.marks[i] = (int) ((this.marks[i] - this.minValue) * this.scale);
		}
	}
	
	public void draw( int x, int y )
	{
		Gbd.canvas.writeSprite( 627, x, y, 4 );
		Gbd.canvas.writeSprite( 632, x + 160.0f, y, 4 );
		for ( int i = 0; i < this.markCount; ++i )
		{
			Gbd.canvas.writeSprite( 630, this.marks[i] + x, y, 4 );
		}
		Gbd.canvas.writeSprite( 628, x + this.fillWidth, y, 4 );
	}
	
	public void initDefault()
	{
		this.fillWidth = 0;
		this.minValue = 0;
		this.maxValue = 1;
		this.scale = 1.0f;
		this.markCount = 0;
		for ( int i = 0; i < 20; i++ )
		{
			this.marks[i] = 0;
		}
	}
	
	public void update( int value )
	{
		this.fillWidth = (int) ((value - this.minValue) * this.scale);
		if ( this.fillWidth < 0 )
			this.fillWidth = 0;
		if ( this.fillWidth > 160.0f )
			this.fillWidth = 160;
	}
}
