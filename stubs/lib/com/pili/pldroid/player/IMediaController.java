// Plain stand-in for the PLDroidPlayer SDK (IMediaController): the controller interface of the stand-in video renderer.
package com.pili.pldroid.player;

import android.view.View;

/**
 * Playback controls (play/pause, seek bar) shown over a player view; the app supplies the view.
 */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /**
     * What a controller can do with the player.
     */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }
}
