package com.queensgame.crosspromotion;

/**
 * Stand-in for the cross-promotion library's drawable ids (a promotion service, not part of this
 * project): the two page dots, which ship in the game's own resources.
 */
public final class R$drawable
{
    public static final int cross_promotion_point_void = com.game.SkaterBoy.R.drawable.cross_promotion_point_void;
    public static final int cross_promotion_point_real = com.game.SkaterBoy.R.drawable.cross_promotion_point_real;
}
