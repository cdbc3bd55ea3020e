package com.game.SkaterBoy.script;

/**
 * The stage tables, indexed by stage (0 to 119) and filled by CCStageBinRead.
 */
public class CCStageScript
{
    /** Stage width in pixels. */
    public static int[] stageWidths;
    /** Stage height in pixels. */
    public static int[] stageHeights;
    /** Special pieces, rows of {variant, state, x, y, phase} sorted by x. */
    public static int[][][] specialPieces;
    /** Number of special pieces. */
    public static int[] specialPieceCounts;
    /** Track pieces, rows of {type, x, y, layer} sorted by x; the type is also its sprite. */
    public static int[][][] stagePieces;
    /**
     * Number of track pieces; always the length of stagePieces for the same stage.
     */
    public static int[] stagePieceCounts;
    /** The score that earns the third star. */
    public static int[] targetScores;
}
