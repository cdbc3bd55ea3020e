/*
 * Plain mutable record of a cost, step count, path array and found flag.
 */
package com.game.SkaterBoy.script;

public class CCReadPath_Result
{
	public int cost;
	
	public int steps;
	
	public int [] path;
	
	public boolean found;
	
	public CCReadPath_Result () {
		
	}
}
