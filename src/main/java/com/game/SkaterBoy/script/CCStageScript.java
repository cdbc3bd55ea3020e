package com.game.SkaterBoy.script;

/**
 * The stage tables, indexed by stage (0 to 119) and filled by CCStageBinRead.
 */
public class CCStageScript
{
    /** Stage width in pixels. */
    public static int[] hm;
    /** Stage height in pixels. */
    public static int[] im;
    /** Special pieces, rows of {variant, state, x, y, phase} sorted by x. */
    public static int[][][] dm;
    /** Number of special pieces. */
    public static int[] em;
    /** Track pieces, rows of {type, x, y, layer} sorted by x; the type is also its sprite. */
    public static int[][][] stagePieces;
    public static int[] stagePieceCounts;
    /** The score that earns the third star. */
    public static int[] targetScores;
}
