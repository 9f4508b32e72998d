// Plain stand-in for the PLDroidPlayer SDK (PLVideoTextureView): a video renderer without decoding.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.util.HashMap;

/**
 * Player view that decodes nothing: it keeps the path, the state, the position (advancing with the
 * clock at the play speed while playing) and fires the listeners as a player does. setVideoPath opens
 * the media on the next main-loop turn (connected, prepared; duration and size read from the media's
 * metadata where it has them); start plays once prepared; the end of a known duration completes it.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final int INFO_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private PlayerState state = PlayerState.IDLE;
    private boolean playWhenPrepared;
    private long seekWhenPrepared;
    private long basePosition;
    private long baseTime;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private float speed = 1f;
    private IMediaController mediaController;

    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            open();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.PLAYING) {
                return;
            }
            long position = getCurrentPosition();
            if (duration > 0 && position >= duration) {
                complete();
                return;
            }
            info(PLOnInfoListener.MEDIA_INFO_PLAYING_POSITION, (int) position);
            scheduleTick();
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(tick);
        this.path = path;
        basePosition = 0;
        seekWhenPrepared = 0;
        duration = 0;
        state = PlayerState.IDLE;
        if (path != null && !path.isEmpty()) {
            state = PlayerState.PREPARING;
            handler.post(prepare);
        }
    }

    private void open() {
        long begin = SystemClock.uptimeMillis();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            state = PlayerState.ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
            }
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
        info(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
        state = PlayerState.PREPARED;
        basePosition = Math.min(seekWhenPrepared, duration > 0 ? duration : seekWhenPrepared);
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - begin));
        }
        if (videoWidth > 0 && videoHeight > 0 && onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(videoWidth, videoHeight);
        }
        if (playWhenPrepared && state == PlayerState.PREPARED) {
            play();
            info(videoWidth > 0 ? PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START
                    : PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START, 0);
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void info(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
    }

    private void play() {
        if (state == PlayerState.COMPLETED) {
            basePosition = 0;
        }
        state = PlayerState.PLAYING;
        baseTime = SystemClock.uptimeMillis();
        scheduleTick();
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (state != PlayerState.PLAYING || duration <= 0) {
            return;
        }
        long untilEnd = (long) Math.ceil((duration - getCurrentPosition()) / speed);
        handler.postDelayed(tick, Math.max(0, Math.min(INFO_INTERVAL, untilEnd)));
    }

    private void complete() {
        basePosition = duration;
        state = PlayerState.COMPLETED;
        playWhenPrepared = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    @Override
    public void start() {
        playWhenPrepared = true;
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            play();
        } else if (state == PlayerState.IDLE && path != null && !path.isEmpty()) {
            state = PlayerState.PREPARING;
            handler.post(prepare);
        }
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            state = PlayerState.PAUSED;
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Stops and closes the media; start opens it again from the beginning.
     */
    public void stopPlayback() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(tick);
        playWhenPrepared = false;
        basePosition = 0;
        seekWhenPrepared = 0;
        state = PlayerState.IDLE;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void seekTo(long position) {
        if (state == PlayerState.IDLE || state == PlayerState.PREPARING || state == PlayerState.ERROR) {
            seekWhenPrepared = position;
            return;
        }
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        baseTime = SystemClock.uptimeMillis();
        if (state == PlayerState.COMPLETED && basePosition < duration) {
            state = PlayerState.PAUSED;
        }
        scheduleTick();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /**
     * Milliseconds played.
     */
    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - baseTime) * speed);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /**
     * Milliseconds of the media; 0 while unknown.
     */
    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * @param speed 1 is normal speed
     */
    public boolean setPlaySpeed(float speed) {
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            baseTime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleTick();
        return true;
    }

    /**
     * Nothing is drawn, so the ratio is not kept.
     *
     * @param ratio one of the PLVideoView.ASPECT_RATIO_* values
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setEnabled(state != PlayerState.IDLE && state != PlayerState.PREPARING && state != PlayerState.ERROR);
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }
}
