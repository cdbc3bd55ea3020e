package com.rabbit.gbd.graphics.g2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's sprite canvas (the engine is not part of this project). It collects
 * the sprites of each frame and draws them by layer, in call order within a layer, over the
 * background that loadText loaded, using the placeholder sheet read from the assets. Fades run as
 * timed actions over the frames and then call the listener that was set when they started; after
 * a fade-out the screen stays black until the next fade-in.
 *
 * A sheet line is "id width height originX originY #AARRGGBB shape [word]", where shape is rect,
 * oval or poly:x,y,x,y,... in the sprite's own pixels; lines starting with # are comments.
 */
public class CCCanvas
{
    /** One sprite written during a frame; originX is -1 where the sheet's origin applies. */
    public static final class Sprite
    {
        public final int id;
        public final float x;
        public final float y;
        public final int layer;
        public final int originX;
        public final int originY;
        public final float red;
        public final float green;
        public final float blue;
        public final float alpha;
        public final float scaleX;
        public final float scaleY;
        public final float rotation;
        public final boolean flipX;
        public final boolean flipY;

        Sprite(int id, float x, float y, int layer, int originX, int originY, float red, float green,
                float blue, float alpha, float scaleX, float scaleY, float rotation, boolean flipX,
                boolean flipY)
        {
            this.id = id;
            this.x = x;
            this.y = y;
            this.layer = layer;
            this.originX = originX;
            this.originY = originY;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
            this.flipX = flipX;
            this.flipY = flipY;
        }
    }

    /** One placeholder of the sheet: a single solid shape, with an optional word on it. */
    public static final class Frame
    {
        public int width;
        public int height;
        public int originX;
        public int originY;
        public int color;
        public String shape;
        public float[] points;
        public String word;
    }

    public final int width;
    public final int height;
    public final Map<Integer, Frame> sheet = new HashMap<Integer, Frame>();
    public final List<Integer> groups = new ArrayList<Integer>();
    /** The sprites of the last finished frame. */
    public List<Sprite> frame = new ArrayList<Sprite>();
    private List<Sprite> pending = new ArrayList<Sprite>();
    public String sheetPath;
    public String textName;
    public Bitmap text;
    /** Where the centre of the background lies on the screen. */
    public int textX;
    public int textY;
    /** 0 shows the screen, 1 covers it in black. */
    public float black = 1.0f;
    public CCActionType action;
    public float actionTime;
    public float actionLength;
    private OnActionCompleted actionListener;
    private OnActionCompleted listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CCCanvas(int width, int height)
    {
        this.width = width;
        this.height = height;
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void writeSprite(int id, float x, float y, int layer)
    {
        writeSprite(id, x, y, layer, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
    }

    public void writeSprite(int id, float x, float y, int layer, float red, float green, float blue,
            float alpha, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY)
    {
        pending.add(new Sprite(id, x, y, layer, -1, -1, red, green, blue, alpha, scaleX, scaleY,
                rotation, flipX, flipY));
    }

    public void writeSprite(int id, float x, float y, int layer, int originX, int originY, float red,
            float green, float blue, float alpha, float scaleX, float scaleY, float rotation,
            boolean flipX, boolean flipY)
    {
        pending.add(new Sprite(id, x, y, layer, originX, originY, red, green, blue, alpha, scaleX,
                scaleY, rotation, flipX, flipY));
    }

    public void setCompletionListener(OnActionCompleted listener)
    {
        this.listener = listener;
    }

    public void startAction(CCActionType type, int layer, float seconds)
    {
        action = type;
        actionTime = 0.0f;
        actionLength = seconds;
        actionListener = listener;
        black = type == CCActionType.FadeInFromBlack ? 1.0f : black;
    }

    /** Loads a background from image/ in the assets; its centre starts at its own half size. */
    public void loadText(String name, int index, int layer)
    {
        InputStream in = null;
        try
        {
            in = ((Context) Gbd.app).getAssets().open("image/" + name);
            text = BitmapFactory.decodeStream(in);
            textName = name;
            textX = text.getWidth() / 2;
            textY = text.getHeight() / 2;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close(in);
        }
    }

    public void setTextXVal(int index, int x)
    {
        textX = x;
    }

    public void setTextYVal(int index, int y)
    {
        textY = y;
    }

    public void loadACTBegin(String path)
    {
        sheetPath = path;
        groups.clear();
    }

    public void initACT(int group)
    {
        groups.add(group);
    }

    /** Reads the sheet named by loadACTBegin. */
    public void loadACTEnd()
    {
        InputStream in = null;
        try
        {
            in = ((Context) Gbd.app).getAssets().open(sheetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                {
                    continue;
                }
                String[] part = line.split("\\s+", 8);
                Frame f = new Frame();
                f.width = Integer.parseInt(part[1]);
                f.height = Integer.parseInt(part[2]);
                f.originX = Integer.parseInt(part[3]);
                f.originY = Integer.parseInt(part[4]);
                f.color = (int) Long.parseLong(part[5].substring(1), 16);
                f.shape = part[6];
                if (f.shape.startsWith("poly:"))
                {
                    String[] xy = f.shape.substring(5).split(",");
                    f.points = new float[xy.length];
                    for (int i = 0; i < xy.length; i++)
                    {
                        f.points[i] = Float.parseFloat(xy[i]);
                    }
                }
                f.word = part.length > 7 ? part[7] : null;
                sheet.put(Integer.parseInt(part[0]), f);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close(in);
        }
    }

    public int getXHitL(int sprite)
    {
        Frame f = sheet.get(sprite);
        return f == null ? 0 : -f.originX;
    }

    public int getXHitR(int sprite)
    {
        Frame f = sheet.get(sprite);
        return f == null ? 0 : f.width - f.originX;
    }

    public int getYHitU(int sprite)
    {
        Frame f = sheet.get(sprite);
        return f == null ? 0 : -f.originY;
    }

    public int getYHitD(int sprite)
    {
        Frame f = sheet.get(sprite);
        return f == null ? 0 : f.height - f.originY;
    }

    public int getZHitF(int sprite)
    {
        return 0;
    }

    public int getZHitB(int sprite)
    {
        return 0;
    }

    /**
     * Called by the frame loop after each frame: the written sprites become the frame to draw and
     * a running fade moves on by the frame's time.
     */
    public void endFrame(float deltaTime)
    {
        frame = pending;
        pending = new ArrayList<Sprite>();
        if (action == null)
        {
            return;
        }
        actionTime += deltaTime;
        float done = actionLength > 0.0f ? Math.min(1.0f, actionTime / actionLength) : 1.0f;
        black = action == CCActionType.FadeInFromBlack ? 1.0f - done : done;
        if (done >= 1.0f)
        {
            CCActionType finished = action;
            OnActionCompleted target = actionListener;
            action = null;
            if (target != null && finished == CCActionType.FadeInFromBlack)
            {
                target.fadeInCompleted();
            }
            else if (target != null)
            {
                target.fadeOutCompleted();
            }
        }
    }

    /** Draws the last finished frame, scaled from the game's screen to the view. */
    public void draw(Canvas canvas, int viewWidth, int viewHeight)
    {
        canvas.save();
        canvas.scale(viewWidth / (float) width, viewHeight / (float) height);
        canvas.drawColor(Color.BLACK);
        if (text != null)
        {
            canvas.drawBitmap(text, textX - text.getWidth() / 2, textY - text.getHeight() / 2, null);
        }
        int top = 0;
        for (Sprite s : frame)
        {
            top = Math.max(top, s.layer);
        }
        for (int layer = 0; layer <= top; layer++)
        {
            for (Sprite s : frame)
            {
                if (s.layer == layer)
                {
                    drawSprite(canvas, s);
                }
            }
        }
        if (black > 0.0f)
        {
            paint.setColor(Color.argb((int) (black * 255), 0, 0, 0));
            canvas.drawRect(0, 0, width, height, paint);
        }
        canvas.restore();
    }

    private void drawSprite(Canvas canvas, Sprite s)
    {
        Frame f = sheet.get(s.id);
        if (f == null)
        {
            return;
        }
        canvas.save();
        canvas.translate(s.x, s.y);
        canvas.rotate(s.rotation);
        canvas.scale(s.flipX ? -s.scaleX : s.scaleX, s.flipY ? -s.scaleY : s.scaleY);
        canvas.translate(s.originX >= 0 ? -s.originX : -f.originX, s.originY >= 0 ? -s.originY : -f.originY);
        int fill = Color.argb((int) (Color.alpha(f.color) * s.alpha), (int) (Color.red(f.color) * s.red),
                (int) (Color.green(f.color) * s.green), (int) (Color.blue(f.color) * s.blue));
        paint.setColor(fill);
        if (f.points != null)
        {
            Path path = new Path();
            path.moveTo(f.points[0], f.points[1]);
            for (int i = 2; i + 1 < f.points.length; i += 2)
            {
                path.lineTo(f.points[i], f.points[i + 1]);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        else if (f.shape.equals("oval"))
        {
            canvas.drawOval(0, 0, f.width, f.height, paint);
        }
        else
        {
            canvas.drawRect(0, 0, f.width, f.height, paint);
        }
        if (f.word != null)
        {
            int light = Color.red(fill) * 299 + Color.green(fill) * 587 + Color.blue(fill) * 114;
            boolean dark = Color.alpha(fill) > 96 && light > 150000;
            paint.setColor(Color.argb((int) (255 * s.alpha), dark ? 0 : 255, dark ? 0 : 255, dark ? 0 : 255));
            paint.setTextSize(Math.min(f.height * 0.7f, f.width * 1.4f / Math.max(1, f.word.length())));
            Paint.FontMetrics m = paint.getFontMetrics();
            canvas.drawText(f.word, f.width / 2.0f, f.height / 2.0f - (m.ascent + m.descent) / 2, paint);
        }
        canvas.restore();
    }

    private static void close(InputStream in)
    {
        try
        {
            if (in != null)
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
