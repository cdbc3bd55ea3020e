package com.rabbit.gbd.math;

import java.util.Random;

/**
 * Stand-in for the engine's math helpers (the engine is not part of this project).
 */
public class MathUtils
{
    public static final Random random = new Random();
}
