// Plain stand-in for the PLDroidPlayer SDK (PLOnCompletionListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told when playing reaches the end of the media.
 */
public interface PLOnCompletionListener {
    void onCompletion();
}
