package com.rabbit.gbd.graphics.g2d;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's font cache (the engine is not part of this project). The game draws
 * no text with fonts, so a font is only registered under its index, not read.
 */
public class CCFontCache
{
    public final Map<Integer, String> fonts = new HashMap<Integer, String>();

    public void init(int textureSize, int pages, int glyphs)
    {
        fonts.clear();
    }

    public void loadFont(String fontFile, String imageFile, int index, boolean flip)
    {
        fonts.put(index, fontFile);
    }
}
