package com.game.SkaterBoy.script;

/**
 * The track piece types, indexed by type and filled by CCStageBinRead. A type's path is
 * {kind, deadly, leftY, rail, rightY, 0, 0, depth}: kind 1 is a surface and kind 2 a solid block
 * whose depth is path[7]; deadly and rail are 1 or 0; the surface runs straight from leftY at the
 * piece's left edge to rightY at its right edge, measured down from the piece's top.
 */
public class CCPieceAttrScript
{
    /** {width, height} of each type. */
    public static int[][] pieceSizes;
    public static int[][] paths;
    public static final CCReadPath_Result lastResult = new CCReadPath_Result();

    /**
     * The surface y at x of a piece of this type placed at (blockX, blockY), as y << 16, or -1
     * left of the piece; right of it the surface keeps its last height. The type's path is left in
     * lastResult.path.
     */
    public static int readPath(int type, int blockX, int blockY, int x)
    {
        int[] path = paths[type];
        int width = pieceSizes[type][0];
        // Clamped at the width, so past the right edge the surface stays at rightY.
        int offset = Math.min(x - blockX, width);
        // Set before the -1 return, so the path is left even when x is left of the piece.
        lastResult.path = path;
        if (offset < 0)
        {
            return -1;
        }
        // Integer division truncates: leftY 10, rightY 30, width 40 and offset 20 give blockY +
        // 20.
        return (blockY + path[2] + (path[4] - path[2]) * offset / width) << 16;
    }
}
