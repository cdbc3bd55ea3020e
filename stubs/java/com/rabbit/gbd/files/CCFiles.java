package com.rabbit.gbd.files;

/**
 * Stand-in for the engine's file access (the engine is not part of this project): an internal
 * file is named by its path in the app's assets.
 */
public class CCFiles
{
    public String internal(String path)
    {
        return path;
    }
}
