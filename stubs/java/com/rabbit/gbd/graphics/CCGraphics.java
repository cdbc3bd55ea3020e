package com.rabbit.gbd.graphics;

import android.view.View;

/**
 * Stand-in for the engine's graphics (the engine is not part of this project): maps the game
 * view's pixels to the game's fixed screen.
 */
public class CCGraphics
{
    public final int width;
    public final int height;
    public final View view;

    public CCGraphics(int width, int height, View view)
    {
        this.width = width;
        this.height = height;
        this.view = view;
    }

    public int convertToScreenX(float x)
    {
        return view.getWidth() > 0 ? (int) (x * width / view.getWidth()) : (int) x;
    }

    public int convertToScreenY(float y)
    {
        return view.getHeight() > 0 ? (int) (y * height / view.getHeight()) : (int) y;
    }
}
