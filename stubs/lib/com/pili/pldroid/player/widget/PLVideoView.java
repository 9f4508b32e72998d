// Plain stand-in for the PLDroidPlayer SDK (PLVideoView): only the display aspect ratios the app names.
package com.pili.pldroid.player.widget;

/**
 * The display aspect ratios a player view takes.
 */
public class PLVideoView {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;
}
