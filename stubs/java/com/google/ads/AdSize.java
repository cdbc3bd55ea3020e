package com.google.ads;

/**
 * Stand-in for the old Google ads SDK's banner sizes (an ad service, not part of this project).
 */
public class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int height;

    public AdSize(int width, int height)
    {
        // The width is dropped here, while the real AdSize keeps it for getWidth.
        this.height = height;
    }

    public int getHeight()
    {
        return height;
    }
}
