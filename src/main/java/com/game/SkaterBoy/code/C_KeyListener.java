package com.game.SkaterBoy.code;

import android.view.KeyEvent;

/**
 * Keeps the keys the activity hands over; once a frame, updateKeys publishes the last key pressed
 * since the previous frame.
 */
public class C_KeyListener
{
    public int pendingKey = -1;
    public int keyCode = -1;

    /**
     * Returns whether the platform may handle the key too: the back key stays the game's.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the last key pressed before updateKeys survives; earlier presses in that frame are
        // lost.
        this.pendingKey = keyCode;
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The back key's release is kept from the platform as well.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public void updateKeys()
    {
        this.keyCode = this.pendingKey;
        // Cleared so each key is reported for one frame only.
        this.pendingKey = -1;
    }

    public boolean isKeyPressed()
    {
        return this.keyCode != -1;
    }

    public int getKeyCode()
    {
        return this.keyCode;
    }
}
