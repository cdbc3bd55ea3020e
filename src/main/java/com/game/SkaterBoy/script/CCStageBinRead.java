/*
 * Loads the level data from two binary assets of big-endian ints: first the piece types, then the
 * stages, which refer to shared layouts by index. readBinAll must run before anything reads
 * CCPieceAttrScript or CCStageScript. An IOException is only printed, so a failed read leaves some
 * tables unset or partly filled.
 */
package com.game.SkaterBoy.script;

import android.content.Context;

import com.rabbit.gbd.Gbd;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the piece types (data/pieces.bin) and the stages (data/stages.bin) from the assets into
 * CCPieceAttrScript and CCStageScript. The README gives the byte layout.
 */
public class CCStageBinRead
{
    public static void readBinAll()
    {
        try
        {
            readPieces(open("data/pieces.bin"));
            readStages(open("data/stages.bin"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Gbd.app must be the application's Context for this cast; the reader closes the stream it
     * gets.
     */
    public static DataInputStream open(String name) throws IOException
    {
        return new DataInputStream(new BufferedInputStream(((Context) Gbd.app).getAssets().open(name)));
    }

    public static void readPieces(DataInputStream in) throws IOException
    {
        int count = in.readInt();
        int[][] sizes = new int[count][];
        int[][] paths = new int[count][];
        // Each record is {type id, width, height} followed by eight path ints; top tracks the
        // largest id so the tables can be indexed by id, not by file order.
        int top = 0;
        for (int i = 0; i < count; i++)
        {
            sizes[i] = new int[] {in.readInt(), in.readInt(), in.readInt()};
            paths[i] = new int[8];
            for (int j = 0; j < 8; j++)
            {
                paths[i][j] = in.readInt();
            }
            top = Math.max(top, sizes[i][0]);
        }
        in.close();
        // Ids 0, 3 and 7, for example, give tables of length 8 with null entries at the unused
        // ids; a repeated id keeps its later record.
        CCPieceAttrScript.pieceSizes = new int[top + 1][];
        CCPieceAttrScript.paths = new int[top + 1][];
        for (int i = 0; i < count; i++)
        {
            CCPieceAttrScript.pieceSizes[sizes[i][0]] = new int[] {sizes[i][1], sizes[i][2]};
            CCPieceAttrScript.paths[sizes[i][0]] = paths[i];
        }
    }

    public static void readStages(DataInputStream in) throws IOException
    {
        // Each layout is {width, height, target score}, then piece rows of four ints and
        // special-piece rows of five, each group preceded by its row count.
        int layouts = in.readInt();
        int[][] size = new int[layouts][3];
        int[][][] pieces = new int[layouts][][];
        int[][][] cells = new int[layouts][][];
        for (int i = 0; i < layouts; i++)
        {
            for (int j = 0; j < 3; j++)
            {
                size[i][j] = in.readInt();
            }
            pieces[i] = readRows(in, 4);
            cells[i] = readRows(in, 5);
        }
        int stages = in.readInt();
        CCStageScript.stageWidths = new int[stages];
        CCStageScript.stageHeights = new int[stages];
        CCStageScript.targetScores = new int[stages];
        CCStageScript.stagePieces = new int[stages][][];
        CCStageScript.stagePieceCounts = new int[stages];
        CCStageScript.specialPieces = new int[stages][][];
        CCStageScript.specialPieceCounts = new int[stages];
        for (int s = 0; s < stages; s++)
        {
            // Stages that name the same layout share the same row arrays, so changing one stage's
            // rows changes every stage on that layout.
            int layout = in.readInt();
            CCStageScript.stageWidths[s] = size[layout][0];
            CCStageScript.stageHeights[s] = size[layout][1];
            CCStageScript.targetScores[s] = size[layout][2];
            CCStageScript.stagePieces[s] = pieces[layout];
            CCStageScript.stagePieceCounts[s] = pieces[layout].length;
            CCStageScript.specialPieces[s] = cells[layout];
            CCStageScript.specialPieceCounts[s] = cells[layout].length;
        }
        in.close();
    }

    public static int[][] readRows(DataInputStream in, int columns) throws IOException
    {
        // The row count comes first; a count of 0 gives an empty table.
        int[][] rows = new int[in.readInt()][columns];
        for (int[] row : rows)
        {
            for (int j = 0; j < columns; j++)
            {
                row[j] = in.readInt();
            }
        }
        return rows;
    }
}
