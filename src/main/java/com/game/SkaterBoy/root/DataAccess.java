/*
 * Opens app-private files as buffered DataInputStream or DataOutputStream objects and closes them.
 * The input stream is a static field, so every instance shares the most recently opened one, while
 * each instance owns its own output stream. availableBytes records available() at open, and both
 * counters return to zero on close.
 */
package com.game.SkaterBoy.root;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataAccess
{
    public static DataInputStream inputStream;
    public File file;
    public int availableBytes;
    public DataOutputStream outputStream;
    public int bytesWritten;
    
    public DataAccess() {
        this.file = null;
        this.availableBytes = 0;
        this.outputStream = null;
        this.bytesWritten = 0;
    }
    
    /**
     * Returns false only when the file is missing; an IOException from available() is printed and
     * the method still returns true, leaving availableBytes at its previous value.
     */
    public boolean openInput(final Context context, final String fileName) {
        try {
            final FileInputStream fiStream = context.openFileInput(fileName);
            final BufferedInputStream biStream = new BufferedInputStream(fiStream);
            DataAccess.inputStream = new DataInputStream(biStream);
            this.availableBytes = DataAccess.inputStream.available();
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return true;
    }
    
    public boolean openOutput(final Context context, final String fileName) {
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file contents.
            fileOutputStream = context.openFileOutput(fileName, 0);
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            this.outputStream = new DataOutputStream(bufferedOutputStream);
            result = true;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Closes the shared static stream, so it ends input opened through any instance.
     */
    public void closeInput() {
        this.availableBytes = 0;
        try {
            DataAccess.inputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Closing the DataOutputStream flushes the buffer to the file, so bytes written earlier may
     * not reach the file before this call.
     */
    public void closeOutput() {
        this.bytesWritten = 0;
        try {
            this.outputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
