// Plain stand-in for the PLDroidPlayer SDK (PLOnInfoListener): a listener of the stand-in video renderer.
package com.pili.pldroid.player;

/**
 * Told of events while the media is opened and played.
 */
public interface PLOnInfoListener {
    /**
     * The media source is reached.
     */
    int MEDIA_INFO_CONNECTED = 200;
    /**
     * The first video frame is shown.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * The first audio is played.
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    /**
     * Sent about once a second while playing; extra is the current position in milliseconds.
     */
    int MEDIA_INFO_PLAYING_POSITION = 20001;

    void onInfo(int what, int extra);
}
