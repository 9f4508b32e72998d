// Plain stand-in for the PLDroidPlayer SDK (PLOnErrorListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told when the media cannot be opened.
 */
public interface PLOnErrorListener {
    /**
     * The media could not be opened.
     */
    int ERROR_CODE_IO_ERROR = -3;

    /**
     * @return true if handled
     */
    boolean onError(int errorCode);
}
