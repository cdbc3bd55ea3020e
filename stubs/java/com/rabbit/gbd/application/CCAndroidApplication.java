package com.rabbit.gbd.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.files.CCFiles;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.graphics.g2d.CCFontCache;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Stand-in for the engine's activity (the engine and its renderer are not part of this project).
 * initialize sets up the engine's services and a view that shows the canvas, then runs the frames
 * on the main thread: the renderer's onCreate once, then onDrawFrame again and again. Touches and
 * keys reach the activity's own handlers; pause and resume reach the renderer once it exists.
 */
public class CCAndroidApplication extends Activity
{
    /** Milliseconds between two frames. */
    public static final int FRAME_MILLIS = 16;

    private CCUserRenderer renderer;
    private RelativeLayout layout;
    private View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean running;
    private final Runnable frame = new Runnable()
    {
        public void run()
        {
            step();
        }
    };

    public void initialize(Activity activity, CCUserRenderer renderer, int width, int height, int mode,
            int textureSize, int bufferSize)
    {
        this.renderer = renderer;
        view = new GameView(this);
        layout = new RelativeLayout(this);
        layout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        Gbd.app = this;
        Gbd.canvas = new CCCanvas(width, height);
        Gbd.audio = new CCAudio();
        Gbd.fontCache = new CCFontCache();
        Gbd.files = new CCFiles();
        Gbd.graphics = new CCGraphics(width, height, view);
        startFrames();
    }

    public RelativeLayout getLayout()
    {
        return layout;
    }

    protected void onResume()
    {
        super.onResume();
        if (created)
        {
            renderer.onResume();
        }
        startFrames();
    }

    protected void onPause()
    {
        running = false;
        handler.removeCallbacks(frame);
        if (created)
        {
            renderer.onPause();
        }
        super.onPause();
    }

    protected void onDestroy()
    {
        running = false;
        handler.removeCallbacks(frame);
        if (created)
        {
            renderer.onDestory();
        }
        super.onDestroy();
    }

    private void startFrames()
    {
        if (renderer != null && !running)
        {
            running = true;
            CCTimer.restart();
            handler.post(frame);
        }
    }

    private void step()
    {
        if (!running)
        {
            return;
        }
        CCTimer.tick();
        if (!created)
        {
            created = true;
            renderer.onCreate();
        }
        renderer.onDrawFrame();
        Gbd.canvas.endFrame(CCTimer.getDeltaTime());
        view.invalidate();
        if (running)
        {
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    /** Shows the canvas, scaled to the view. */
    private class GameView extends View
    {
        GameView(Context context)
        {
            super(context);
        }

        protected void onSizeChanged(int w, int h, int oldw, int oldh)
        {
            renderer.onSurfaceChanged(null, w, h);
        }

        protected void onDraw(Canvas canvas)
        {
            Gbd.canvas.draw(canvas, getWidth(), getHeight());
        }
    }
}
