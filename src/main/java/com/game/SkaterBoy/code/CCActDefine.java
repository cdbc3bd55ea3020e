/*
 * Static tables of sprite frame ids, each array listing one animation's frames in playback order.
 * A frame repeated in a row is held for extra steps, as in frames41, which ends on 47 four times.
 * framesGroups is paired by row index with framesGroupLengths and framesGroupSpeeds.
 */
package com.game.SkaterBoy.code;

public class CCActDefine {
    public static final int[] frames37 = new int[]{37, 38, 39, 40};
    public static final int[] frames41 = new int[]{41, 42, 43, 44, 45, 46, 47, 47, 47, 47};
    public static final int[] frames0 = new int[]{0, 1, 2, 3, 4, 4};
    /**
     * Rows differ in length (9, 11, 11 and 7) and framesGroupLengths lists exactly those counts,
     * so changing a row's length needs the matching entry there changed too.
     */
    public static final int[][] framesGroups = new int[][]{{9, 10, 11, 12, 13, 13, 13, 14, 15}, {55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65}, {66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76}, {30, 31, 32, 33, 34, 35, 36}};
    /** The length of each framesGroups row. */
    public static final int[] framesGroupLengths = new int[]{9, 11, 11, 7};
    /** The frames per second of each framesGroups row. */
    public static final int[] framesGroupSpeeds = new int[]{17, 20, 20, 17};
    public static final int[] frames5 = new int[]{5, 6, 7, 8};
    public static final int[] frames236 = new int[]{236, 237, 238, 239, 240, 241};
    public static final int[] frames231 = new int[]{231, 232, 233, 234, 235};
    public static final int[] frames174 = new int[]{174, 175, 176};
    public static final int[] frames165 = new int[]{165};
    public static final int[] frames166 = new int[]{166, 166, 167, 168};
    public static final int[] frames325 = new int[]{325, 326, 327};
    public static final int[] frames328 = new int[]{328, 329, 330, 331};
    public static final int[] frames321 = new int[]{321, 322, 323, 324};
    /**
     * Each bounce row climbs to a middle frame and comes back to its first one, for example 507,
     * 508, 509, 508, 507.
     */
    public static final int[][] framesBounce = new int[][]{{507, 508, 509, 508, 507}, {510, 511, 512, 511, 510}};
    public static final int[] frames185 = new int[]{185, 186, 187, 188, 187, 186};
    public static final int[] frames189 = new int[]{189, 190, 191, 192, 193, 194, 195, 196, 197, 198, 199, 200};
    public static final int[] frames201 = new int[]{201, 202, 203, 204, 205, 206};
    public static final int[] frames207 = new int[]{207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217, 218};
    public static final int[] frames181 = new int[]{181, 182, 183, 184, 183, 182};
    public static final int[] frames221 = new int[]{221, 222, 223, 224, 225, 226, 227, 228, 229, 230};
}
