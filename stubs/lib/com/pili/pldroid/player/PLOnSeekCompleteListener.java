// Plain stand-in for the PLDroidPlayer SDK (PLOnSeekCompleteListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told when a seek has been done.
 */
public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
