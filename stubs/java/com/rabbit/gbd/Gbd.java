package com.rabbit.gbd;

import com.rabbit.gbd.application.CCAndroidApplication;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.graphics.g2d.CCFontCache;

/**
 * Stand-in for the 2D engine com.rabbit.gbd, which is not part of this project: the engine's
 * global services, set by CCAndroidApplication.initialize.
 */
public class Gbd
{
    public static CCAndroidApplication app;
    public static CCCanvas canvas;
    public static CCAudio audio;
    public static CCFontCache fontCache;
    public static CCFiles files;
    public static CCGraphics graphics;
}
