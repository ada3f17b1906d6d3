/*
 * Holds shared constants: one float ratio and a fixed ad width and height.
 */
package com.bravatro.zhuzhuzhuangyuan.game;

public class Config {

    public static final float RATIO = 10000f;

    public static final int AD_STATIC_WIDTH = 310;

    public static final int AD_STATIC_HEIGHT = 218;
}
