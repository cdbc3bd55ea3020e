/*
 * Common contract for screens and nodes: touch handling, a pause notice and a per-frame update.
 */
package com.game.SkaterBoy.root;

import android.view.MotionEvent;

public interface CCObject 
{	
	public boolean onTouchEvent(MotionEvent event);
	public void onPause();
	
	public void  update(float deltaTime);
}
