/*
 * Records a touch drag as a ring buffer of up to ten points (x, y, time) held in kTouchManageCell
 * objects, skipping moves smaller than a threshold. addPoint writes at writeIndex and wraps it at
 * capacity, while count stops at ten, so a full buffer overwrites its oldest point. getFirstIndex,
 * getLastIndex and getCell map logical positions (0 = oldest) to array slots; init also zeroes the
 * threshold, clear keeps it.
 */
package com.game.SkaterBoy.Menu;

public class kTouchMoveManage {
    static final int SIZE = 10;

    public final kTouchManageCell[] cells;
    public int count;
    public int writeIndex;
    public int threshold;

    public kTouchMoveManage() {
        cells = new kTouchManageCell[SIZE];
        for (int i = 0; i < SIZE; ++i) {
            cells[i] = new kTouchManageCell();
        }
    }

    // Stores the point in the ring buffer and returns its x offset from the previous point;
    // points closer than the threshold on both axes are ignored and return 0.
    public int addPoint(int px, int py, float time) {
        int distX;
        int distY;
        int dx;

        // The first point after init or clear has nothing to compare against, so it is stored and
        // returns 0.
        if (count > 0) {
            int lastIdx = getLastIndex();
            distX = px - cells[lastIdx].x;
            distY = py - cells[lastIdx].y;
            if (distX < 0) {
                distX = -distX;
            }
            if (distY < 0) {
                distY = -distY;
            }
            // With threshold 5 and a last point of (100,50), a move to (103,52) is dropped, while
            // (103,60) is stored because y moved 10, and returns 3.
            if (distX < threshold && distY < threshold) {
                return 0;
            }
            dx = px - cells[lastIdx].x;
        } else {
            dx = 0;
        }

        cells[writeIndex].x = px;
        cells[writeIndex].y = py;
        cells[writeIndex].time = time;
        writeIndex = writeIndex + 1;
        if (writeIndex >= getCapacity()) {
            writeIndex = 0;
        }
        if (count < getCapacity()) {
            count = count + 1;
        }
        return dx;
    }

    public int getFirstIndex() {
        // Once full, writeIndex is the slot to be overwritten next, which holds the oldest point.
        return count < getCapacity() ? 0 : writeIndex;
    }

    public int getLastIndex() {
        if (count <= 0) {
            return 0;
        } else {
            // Steps back one from writeIndex: full with writeIndex 3 gives (3+9)%10 = 2; before
            // filling, writeIndex equals count, so the result is count-1.
            return (writeIndex + count - 1) % count;
        }
    }

    public int getSize() {
        return count;
    }

    public void init() {
        writeIndex = 0;
        count = 0;
        threshold = 0;
    }

    public void clear() {
        writeIndex = 0;
        count = 0;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public kTouchManageCell getCell(int idx) {
        return count > 0
                ? cells[(getFirstIndex() + idx) % count]
                : cells[0];
    }

    public int getCapacity() {
        return SIZE;
    }
}
