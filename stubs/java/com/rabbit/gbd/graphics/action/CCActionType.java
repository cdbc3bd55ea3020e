package com.rabbit.gbd.graphics.action;

/**
 * Stand-in for the engine's screen actions (the engine is not part of this project).
 */
public enum CCActionType
{
    FadeInFromBlack,
    FadeOutToBlack
}
