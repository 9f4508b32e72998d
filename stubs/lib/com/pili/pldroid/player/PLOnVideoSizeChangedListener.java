// Plain stand-in for the PLDroidPlayer SDK (PLOnVideoSizeChangedListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told the size of the video once it is known.
 */
public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
