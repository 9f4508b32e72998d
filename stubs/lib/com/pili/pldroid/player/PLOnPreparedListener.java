// Plain stand-in for the PLDroidPlayer SDK (PLOnPreparedListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told when the media is opened and ready to play.
 */
public interface PLOnPreparedListener {
    /**
     * @param preparedTime milliseconds the opening took
     */
    void onPrepared(int preparedTime);
}
