/*
 * The code treats the seek bar as 0 to 1000, while the gesture methods take 0 to 100. A position
 * is therefore duration × progress / 1000 from the bar and / 100 from a gesture. Two runnables
 * posted on the view drive it: progressRunnable refreshes times, bar and button every second while
 * shown, and hideRunnable hides the controls after the timeout. dragging keeps updateProgress from
 * moving the bar during a touch drag and between setDragging and seekToGestureProgress.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * Player controls: play/pause, elapsed time, seek bar and duration along the bottom. It hides
 * itself a few seconds after show(); a touch on it shows it again, a click on the anchor (the
 * player view) shows or hides it. The gesture methods move the bar while a seek gesture goes on
 * and seek when it ends; their progress is 0 to 100.
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final int DEFAULT_TIMEOUT = 3000;

    private final ImageButton playButton;
    private final TextView currentView;
    private final TextView totalView;
    private final SeekBar seekBar;
    private MediaPlayerControl player;
    private OnShownListener onShownListener;
    private boolean dragging;

    /**
     * Kept as fields so that removeCallbacks can cancel exactly these posts.
     */
    private final Runnable hideRunnable = this::hide;
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing()) {
                // Reschedules only while visible, so hidden controls do no periodic work.
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this);
        playButton = findViewById(R.id.mc_play_pause);
        currentView = findViewById(R.id.mc_time_current);
        totalView = findViewById(R.id.mc_time_total);
        seekBar = findViewById(R.id.mc_seek_bar);
        playButton.setOnClickListener(v -> {
            // Calling show after the toggle restarts the hide timer, so the controls stay up for
            // three seconds after each press.
            pauseChange();
            show();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // The time text follows the thumb during a drag: at 250 on the bar, a 200,000
                    // ms video reads 00:50. fromUser ignores changes that updateProgress makes.
                    currentView.setText(formatTime(player.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // The hide timer is cancelled so the controls do not vanish under the finger.
                // updateProgress returns early while dragging, so the bar is not pulled back.
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    // Seeks only when the finger lifts, to the bar's share of the duration.
                    player.seekTo(player.getDuration() * bar.getProgress() / 1000);
                }
                show();
            }
        });
        // Starts hidden; show makes it visible.
        setVisibility(GONE);
    }

    /**
     * A player that is a view becomes the anchor.
     */
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        if (player instanceof View) {
            setAnchorView((View) player);
        }
        // Refreshes at once, so the times and the button match the new player before the first
        // show.
        updateProgress();
    }

    /**
     * The buttons and the bar work only while the player has a video.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout ms until it hides, 0 for never
     */
    @Override
    public void show(int timeout) {
        // Read before the view becomes visible, so onShown fires only on a change from hidden to
        // shown, not on each timer refresh.
        boolean wasShowing = isShowing();
        setVisibility(VISIBLE);
        // Removing before posting keeps a single progress loop however often show is called.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        if (timeout > 0) {
            // Each show replaces the pending hide, so the timeout counts from the latest call.
            // With a timeout of 0 no hide is pending at all.
            postDelayed(hideRunnable, timeout);
        }
        if (!wasShowing && onShownListener != null) {
            onShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        // Both posts are removed, so neither a pending hide nor the progress loop runs after
        // hiding.
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A click on the anchor shows the controls, or hides them when shown.
     */
    @Override
    public void setAnchorView(View view) {
        // Replaces the anchor's click listener, so any listener set earlier on the player view
        // stops being called.
        view.setOnClickListener(v -> {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down restarts the timer. Returning true consumes the gesture, so touches on the
        // controls' empty areas do not reach views behind them.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            show();
        }
        return true;
    }

    public void setOnShownListener(OnShownListener listener) {
        onShownListener = listener;
    }

    /**
     * Plays when paused and pauses when playing.
     */
    public void pauseChange() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // Updates the icon at once instead of waiting for the next progress tick.
        updatePlayButton();
    }

    /**
     * Stops the bar following playback until seekToGestureProgress.
     */
    public void setDragging() {
        dragging = true;
        // show(0) keeps the controls up, with no hide timer, for the whole gesture.
        show(0);
    }

    public void gestureMoveProgress(int progress) {
        // Gesture progress 0 to 100 is scaled by 10 to the bar's 0 to 1000, so 37 sets the bar to
        // 370.
        seekBar.setProgress(progress * 10);
        if (player != null) {
            currentView.setText(formatTime(player.getDuration() * progress / 100));
        }
    }

    public void seekToGestureProgress(int progress) {
        // dragging is cleared before show, so the progress loop that show posts follows playback
        // again.
        dragging = false;
        if (player != null) {
            player.seekTo(player.getDuration() * progress / 100);
        }
        show();
    }

    /**
     * @return "position/duration" for a progress of 0 to 100
     */
    public String getSeekTime(int progress) {
        // Without a player, both halves read 00:00.
        long duration = player == null ? 0 : player.getDuration();
        return formatTime(duration * progress / 100) + "/" + formatTime(duration);
    }

    private void updateProgress() {
        // Returning early while dragging leaves the bar and the time where the drag put them.
        if (player == null || dragging) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // Scaled to 0 to 1000, so 30,000 ms of 120,000 ms gives 250. A duration of 0 or less shows
        // 0 and avoids dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        currentView.setText(formatTime(position));
        totalView.setText(formatTime(duration));
        updatePlayButton();
    }

    private void updatePlayButton() {
        playButton.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static String formatTime(long ms) {
        // Negative times show as 0, and the part under a second is dropped, so 59,999 ms reads
        // 00:59.
        long seconds = Math.max(ms, 0) / 1000;
        // Hours appear only from one hour on: 3,725,000 ms gives 1:02:05, and 125,000 ms gives
        // 02:05.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnShownListener {
        void onShown();
    }
}
