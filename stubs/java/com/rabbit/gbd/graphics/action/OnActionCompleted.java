package com.rabbit.gbd.graphics.action;

/**
 * Stand-in for the engine's action listener (the engine is not part of this project).
 */
public interface OnActionCompleted
{
    void fadeInCompleted();

    void fadeOutCompleted();
}
