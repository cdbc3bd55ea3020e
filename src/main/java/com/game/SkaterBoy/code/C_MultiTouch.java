/*
 * Collects touch input for up to four pointers, each stored in the slot whose index equals its
 * pointer id, in separate down, up and move tables. processTouch sends each MotionEvent to
 * processMultiTouch, or to processSingleTouch when multi-touch is off. Both call onPointerDown,
 * onPointerMove or onPointerUp, which convert coordinates through Gbd.graphics and write them into
 * the current-frame arrays. savePreviousState should run once per frame: it counts the downs and
 * ups, sets moved, copies every current array into its prev counterpart and clears the current ids
 * and move counts. The getPrev* accessors read those copies, so they report the events gathered
 * before the latest savePreviousState.
 */
package com.game.SkaterBoy.code;

import android.view.MotionEvent;

import com.rabbit.gbd.Gbd;

public class C_MultiTouch
{
    public int lastCount;
    /**
     * Per-slot pointer id of a press in the current frame, or -1 when that slot had none; downX
     * and downY hold its screen position.
     */
    public int[] downId;
    public int[] downX;
    public int[] downY;
    /**
     * Number of slots that had a press, computed by savePreviousState from downId just before it
     * is cleared.
     */
    public int downCount;
    public int[] prevDownId;
    public int[] prevDownX;
    public int[] prevDownY;
    public int pendingCount;
    public int[] upId;
    public int[] upX;
    public int[] upY;
    /**
     * Same count for releases, taken from upId.
     */
    public int upCount;
    public int[] prevUpId;
    public int[] prevUpX;
    public int[] prevUpY;
    public int[] moveId;
    /**
     * Number of move samples stored per slot in the current frame, 0 to 10; moveX and moveY hold
     * them in arrival order.
     */
    public int[] moveCount;
    public int[][] moveX;
    public int[][] moveY;
    public int[] prevMoveId;
    public int[] prevMoveCount;
    public int[][] prevMoveX;
    public int[][] prevMoveY;
    public int lastPointerCount = 0;
    /**
     * True after savePreviousState when any slot received at least one move sample in the frame
     * just copied.
     */
    public boolean moved;
    public boolean multiTouchEnabled;
    /**
     * Static, so shared by all instances; each constructor call resets it to 0,0.
     */
    public static int screenOffsetX;
    public static int screenOffsetY;

    public static void SetScreenOffset(final int offsetX, final int offsetY) {
        C_MultiTouch.screenOffsetX = offsetX;
        C_MultiTouch.screenOffsetY = offsetY;
    }

    public C_MultiTouch() {
        this.resetTouchState();
        SetScreenOffset(0, 0);
    }

    /**
     * Allocates new arrays rather than clearing the old ones, sized for 4 pointer slots and 10
     * move samples each, and turns multi-touch back on.
     */
    public final void resetTouchState() {
        this.multiTouchEnabled = true;
        this.lastCount = 0;
        this.downId = new int[4];
        this.downX = new int[4];
        this.downY = new int[4];
        this.downCount = 0;
        this.prevDownId = new int[4];
        this.prevDownX = new int[4];
        this.prevDownY = new int[4];
        this.pendingCount = 0;
        this.upId = new int[4];
        this.upX = new int[4];
        this.upY = new int[4];
        this.upCount = 0;
        this.prevUpId = new int[4];
        this.prevUpX = new int[4];
        this.prevUpY = new int[4];
        this.moveId = new int[4];
        this.moveCount = new int[4];
        this.moveX = new int[4][10];
        this.moveY = new int[4][10];
        this.prevMoveId = new int[4];
        this.prevMoveCount = new int[4];
        this.prevMoveX = new int[4][10];
        this.prevMoveY = new int[4][10];
        this.moved = false;
        // -1 marks an empty slot in the current tables; savePreviousState counts slots by testing
        // for it.
        for (int i = 0; i < 4; ++i) {
            this.downId[i] = -1;
            this.downX[i] = 0;
            this.downY[i] = 0;
            this.prevDownId[i] = -1;
            this.prevDownX[i] = 0;
            this.prevDownY[i] = 0;
            this.upId[i] = -1;
            this.upX[i] = 0;
            this.upY[i] = 0;
            this.prevUpId[i] = 0;
            this.prevUpX[i] = 0;
            this.prevUpY[i] = 0;
            this.moveId[i] = -1;
            this.moveCount[i] = 0;
            this.prevMoveId[i] = 0;
            this.prevMoveCount[i] = 0;
            for (int j = 0; j < 10; ++j) {
                this.moveX[i][j] = 0;
                this.moveY[i][j] = 0;
                this.prevMoveX[i][j] = 0;
                this.prevMoveY[i][j] = 0;
            }
        }
    }

    /**
     * Loops over every pointer index in the event. ACTION_MOVE records a sample for each pointer.
     * POINTER_DOWN and POINTER_UP record only the pointer whose index is packed into the action
     * bits. ACTION_DOWN and ACTION_UP record each index the loop visits.
     */
    public final void processMultiTouch(MotionEvent event) {
        final int pointerCount = C_MotionEventWrapper8.getPointerCount(event);
        final int action = event.getAction();
        for (int i = 0; i < pointerCount; ++i) {
            final int pointerId = C_MotionEventWrapper8.getPointerId(event, i);
            final int x = (int) C_MotionEventWrapper8.getX(event, i);
            final int y = (int) C_MotionEventWrapper8.getY(event, i);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    this.onPointerDown(x, y, pointerCount, pointerId);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // Example: action 0x0105 masks to ACTION_POINTER_DOWN, and (0x0105 & 0xFF00)
                    // >> 8 gives index 1, so only the second pointer is stored.
                    if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
                        this.onPointerDown(x, y, pointerCount, pointerId);
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.onPointerMove(x, y, pointerCount, pointerId);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.onPointerUp(x, y, pointerCount, pointerId);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
                        this.onPointerUp(x, y, pointerCount, pointerId);
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same dispatch as processMultiTouch, but every call passes id 0, so all pointers share slot
     * 0. A later press in the same frame overwrites an earlier one, and moves from several fingers
     * append to one sample list.
     */
    public final void processSingleTouch(MotionEvent event) {
        final int pointerCount = C_MotionEventWrapper8.getPointerCount(event);
        final int action = event.getAction();
        for (int i = 0; i < pointerCount; ++i) {
            final int x = (int) C_MotionEventWrapper8.getX(event, i);
            final int y = (int) C_MotionEventWrapper8.getY(event, i);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    this.onPointerDown(x, y, pointerCount, 0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
                        this.onPointerDown(x, y, pointerCount, 0);
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.onPointerMove(x, y, pointerCount, 0);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.onPointerUp(x, y, pointerCount, 0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == i) {
                        this.onPointerUp(x, y, pointerCount, 0);
                        break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Ids of 4 or more are ignored; a second press with the same id before savePreviousState
     * overwrites the first.
     */
    public final void onPointerDown(final float x, final float y, final int count, final int id) {
        if (id >= 4) {
            return;
        }
        final int screenX = Gbd.graphics.convertToScreenX(x);
        final int screenY = Gbd.graphics.convertToScreenY(y);
        this.downId[id] = id;
        this.downX[id] = screenX;
        this.downY[id] = screenY;
    }

    public final void onPointerMove(final float x, final float y, final int count, final int id) {
        if (id >= 4) {
            return;
        }
        final int screenX = Gbd.graphics.convertToScreenX(x);
        final int screenY = Gbd.graphics.convertToScreenY(y);
        this.moveId[id] = id;
        // At most 10 samples per slot per frame; later ones are dropped, though moveId is still
        // set, so moved becomes true.
        if (this.moveCount[id] < 10) {
            this.moveX[id][this.moveCount[id]] = screenX;
            // The post-increment runs after both writes, so X and Y land at the same index.
            this.moveY[id][this.moveCount[id]++] = screenY;
        }
    }

    /**
     * Mirrors onPointerDown for releases, keyed by pointer id in the up tables.
     */
    public final void onPointerUp(final float x, final float y, final int count, final int id) {
        if (id >= 4) {
            return;
        }
        final int screenX = Gbd.graphics.convertToScreenX(x);
        final int screenY = Gbd.graphics.convertToScreenY(y);
        this.upId[id] = id;
        this.upX[id] = screenX;
        this.upY[id] = screenY;
    }

    /**
     * The flag picks between per-id slots and folding every pointer into slot 0.
     */
    public void processTouch(final MotionEvent event) {
        if (this.multiTouchEnabled) {
            this.processMultiTouch(event);
        }
        else {
            this.processSingleTouch(event);
        }
    }

    public final void enableMultiTouch() {
        this.multiTouchEnabled = true;
    }

    public final void disableMultiTouch() {
        this.multiTouchEnabled = false;
    }

    /**
     * An index of 4 or more returns 0 instead of reading past the array; the other down and up
     * getters use the same guard.
     */
    public int getPrevDownId(final int num) {
        if (num < 4) {
            return this.prevDownId[num];
        }
        return 0;
    }

    public int getPrevDownX(final int num) {
        if (num < 4) {
            return this.prevDownX[num];
        }
        return 0;
    }

    public int getPrevDownY(final int num) {
        if (num < 4) {
            return this.prevDownY[num];
        }
        return 0;
    }

    public int getPrevUpId(final int num) {
        if (num < 4) {
            return this.prevUpId[num];
        }
        return 0;
    }

    public int getPrevUpX(final int num) {
        if (num < 4) {
            return this.prevUpX[num];
        }
        return 0;
    }

    public int getPrevUpY(final int num) {
        if (num < 4) {
            return this.prevUpY[num];
        }
        return 0;
    }

    /**
     * No range guard here, unlike the down and up getters: num outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getPrevMoveId(final int num) {
        return this.prevMoveId[num];
    }

    /**
     * moveSeq must be 0 to 9; entries at or beyond prevMoveCount[num] were not written in that
     * frame and hold older samples or zero.
     */
    public int getPrevMoveX(final int num, final int moveSeq) {
        return this.prevMoveX[num][moveSeq];
    }

    public int getPrevMoveY(final int num, final int moveSeq) {
        return this.prevMoveY[num][moveSeq];
    }

    /**
     * Example: pointers 0 and 2 pressed since the last call give downCount 2 and prevDownId {0,
     * -1, 2, -1}, after which every downId is back to -1.
     */
    public void savePreviousState() {
        this.downCount = 0;
        for (int i = 0; i < 4; ++i) {
            if (this.downId[i] != -1) {
                ++this.downCount;
            }
            this.prevDownId[i] = this.downId[i];
            this.prevDownX[i] = this.downX[i];
            this.prevDownY[i] = this.downY[i];
            this.downId[i] = -1;
        }
        this.upCount = 0;
        for (int i = 0; i < 4; ++i) {
            if (this.upId[i] != -1) {
                ++this.upCount;
            }
            this.prevUpId[i] = this.upId[i];
            this.prevUpX[i] = this.upX[i];
            this.prevUpY[i] = this.upY[i];
            this.upId[i] = -1;
        }
        this.moved = false;
        for (int i = 0; i < 4; ++i) {
            if (this.moveId[i] != -1) {
                this.moved = true;
            }
            this.prevMoveId[i] = this.moveId[i];
            if (this.moveId[i] != -1) {
                this.moved = true;
            }
            // All 10 samples are copied regardless of count, which is why stale entries survive
            // past prevMoveCount.
            for (int j = 0; j < 10; ++j) {
                this.prevMoveX[i][j] = this.moveX[i][j];
                this.prevMoveY[i][j] = this.moveY[i][j];
            }
            this.prevMoveCount[i] = this.moveCount[i];
            // Resetting the count makes the next frame's samples start at index 0.
            this.moveCount[i] = 0;
            this.moveId[i] = -1;
        }
    }
}
