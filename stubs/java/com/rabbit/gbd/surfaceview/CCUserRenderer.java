package com.rabbit.gbd.surfaceview;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the engine's renderer callbacks (the engine is not part of this project).
 */
public interface CCUserRenderer
{
    void onCreate();

    void onDestory();

    void onDrawFrame();

    void onPause();

    void onResume();

    void onSurfaceChanged(GL10 gl, int width, int height);
}
