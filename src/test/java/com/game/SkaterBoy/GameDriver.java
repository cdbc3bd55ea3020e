package com.game.SkaterBoy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evreNix.FyEvreNix;
import com.game.SkaterBoy.code.CCMakeEatContinue;
import com.game.SkaterBoy.code.CCMusicPlay;
import com.game.SkaterBoy.code.CCPlayer;
import com.game.SkaterBoy.code.CCStageRun;
import com.game.SkaterBoy.code.CCToolKit;
import com.game.SkaterBoy.root.CCMain;
import com.game.SkaterBoy.script.CCSpecialPieceCell;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.math.MathUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.Achievements;
import unnamed.AdManager;
import unnamed.CrossPromotionManager;

/**
 * Plays the game as a player would: starts main under Robolectric, lets frames run, and hands it
 * touches and keys in the game's 534x320 screen, which is also the view's size here.
 */
public class GameDriver
{
    public final ActivityController<main> controller;
    public final main activity;
    public final CCMain game;

    public GameDriver()
    {
        // A new process starts with the game's static state at its defaults.
        CCToolKit.lastStage = 0;
        CCToolKit.rated = false;
        CCMusicPlay.currentTrack = -1;
        CCMakeEatContinue.lastStageId = -1;
        FyEvreNix.bannerReceived = false;
        AdManager.rewardReady = false;
        AdManager.interstitialsShown = 0;
        Achievements.unlocked.clear();
        CrossPromotionManager.getInstance().setPromotionList(null);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        game = CCGameRenderer.game;
        // Seeded after setup, so only draws made later repeat from run to run.
        MathUtils.random.setSeed(7);
    }

    public void run(int millis)
    {
        // Advances the paused looper clock, running the frames due in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs until the next frame is finished. */
    public void nextFrame()
    {
        // A new frame object is installed for each finished frame, so identity shows progress.
        Object before = Gbd.canvas.frame;
        while (Gbd.canvas.frame == before)
        {
            // Loops for as long as no frame finishes.
            run(1);
        }
    }

    public void touch(int action, int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public void tap(int x, int y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Down and up 50 ms apart, then 100 ms for the game to act on the tap.
        run(50);
        touch(MotionEvent.ACTION_UP, x, y);
        run(100);
    }

    public boolean key(int code)
    {
        // Whether the activity consumed the down event.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(100);
        return down;
    }

    /** Whether the last frame drew the sprite. */
    public boolean drawn(int id)
    {
        for (CCCanvas.Sprite s : Gbd.canvas.frame)
        {
            if (s.id == id)
            {
                return true;
            }
        }
        return false;
    }

    public CCStageRun stage()
    {
        return game.stageScreen;
    }

    public CCPlayer player()
    {
        return game.stageScreen.player;
    }

    /** The first special piece of the current stage with this variant. */
    public CCSpecialPieceCell piece(int variant)
    {
        for (CCSpecialPieceCell cell : stage().map.specialPiece.cells)
        {
            if (cell.variant == variant)
            {
                return cell;
            }
        }
        return null;
    }

    public void toMainMenu()
    {
        // Waits until the main menu is showing.
        run(3500);
    }

    public void toWorldList()
    {
        toMainMenu();
        // The start button, which opens the world list.
        tap(450, 129);
        run(700);
    }

    /** Opens a stage of world 1 from the stage grid, closes the help banner and waits for GO. */
    public void toStage(int level)
    {
        toWorldList();
        tap(262, 137);
        run(500);
        // Five columns 105 apart and three rows 75 apart: level 7 is tapped at (269, 160). level %
        // 15 keeps the tap on the first page.
        tap(59 + 105 * (level % 5), 85 + 75 * (level % 15 / 5));
        run(800);
        // Only some stages show the help banner.
        if (stage().help.bannerPending)
        {
            tap(267, 100);
        }
        // Waits through the countdown until GO.
        run(2500);
    }

    public void boost()
    {
        // Lower left is boost and lower right is jump, as the two-finger test uses them.
        tap(100, 280);
    }

    public void jump()
    {
        tap(434, 280);
    }

    /** Rides on, boosting now and then and jumping at the gap, until the result panel waits. */
    public void rideToFinish()
    {
        // Capped at 400 steps so a ride that never finishes still ends the loop.
        for (int i = 0; i < 400 && stage().resultMenu.phase != 255; i++)
        {
            CCPlayer p = player();
            // The gap lies between 2990 and 3080; a jump is only started when none is under way.
            if (p.posX > 2990 && p.posX < 3080 && !p.jumping)
            {
                jump();
            }
            else if (i % 8 == 0 && p.phase != 2)
            {
                boost();
            }
            else
            {
                run(100);
            }
        }
    }

    /** Writes a save file: the 20 header ints, the 5 world counts and 150 levels, the first passed. */
    public static void writeRecord(int[] header, int[] worlds, int passed) throws IOException
    {
        // Mode 0 is MODE_PRIVATE, so this replaces any earlier record.
        DataOutputStream out = new DataOutputStream(
                RuntimeEnvironment.getApplication().openFileOutput("Skateboard.ini", 0));
        for (int i = 0; i < 20; i++)
        {
            // Header ints that are not given are written as 0; index 5 is the last stage, where
            // the back-key test reads it.
            out.writeInt(i < header.length ? header[i] : 0);
        }
        for (int world : worlds)
        {
            out.writeInt(world);
        }
        for (int i = 0; i < 150; i++)
        {
            out.writeInt(0);
            // Each level is an int and then four bytes, the last byte being the passed flag.
            out.write(new byte[] {0, 0, 0, (byte) (i < passed ? 1 : 0)});
        }
        out.close();
    }

    /** Writes a picture of the view; it shows the screen when graphics are native. */
    public void picture(String name) throws IOException
    {
        View view = activity.getWindow().getDecorView();
        // The view here is 534x320, the same as the game screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory.
        new File("target/screens").mkdirs();
        FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
