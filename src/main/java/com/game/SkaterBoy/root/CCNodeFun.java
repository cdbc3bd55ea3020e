/*
 * Callback pair that a CCNode forwards its per-frame update and touch events to.
 */
package com.game.SkaterBoy.root;

import android.view.MotionEvent;

public interface CCNodeFun
{
    void update(final float deltaTime);
    
    void onTouchEvent(final MotionEvent event);
}
