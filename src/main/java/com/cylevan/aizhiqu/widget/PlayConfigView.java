/*
 * Builds a vertical panel with two rows of tappable text options, one per speed and one per aspect
 * ratio, from the parallel arrays below. A click runs its action on the video view given by
 * setVideoView and then recolours that row so only the tapped option is highlighted. Until a video
 * view is set, taps do nothing at all. The ratio action also writes the choice into shared
 * Constants fields, which the speed action does not.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.util.Constants;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Full-screen settings panel: play speed and picture ratio of the current video. A chosen ratio
 * is kept in Constants.FULL_VIDEO_MODE (with FULL_VIDEO_TAG set) for the next full screen.
 */
public class PlayConfigView extends LinearLayout {

    /**
     * SPEED_NAMES[i] labels SPEEDS[i], and RATIO_NAMES[i] labels RATIOS[i], so each pair must keep
     * the same length and order.
     */
    private static final String[] SPEED_NAMES = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
    private static final int[] RATIO_NAMES = {R.string.play_config_fit, R.string.play_config_paved,
            R.string.play_config_16_9, R.string.play_config_4_3};
    private static final int[] RATIOS = {PLVideoView.ASPECT_RATIO_FIT_PARENT, PLVideoView.ASPECT_RATIO_PAVED_PARENT,
            PLVideoView.ASPECT_RATIO_16_9, PLVideoView.ASPECT_RATIO_4_3};

    private final LinearLayout speedLayout;
    private final LinearLayout ratioLayout;
    private PLVideoTextureView videoView;

    public PlayConfigView(Context context) {
        this(context, null);
    }

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 24dp in pixels; on a density 2.0 screen this is 48 px on every side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.widget_controller_bg));
        // select and indexOfChild take child i of a row to be option i, so the rows in this layout
        // must start empty.
        inflate(context, R.layout.layout_play_config, this);
        speedLayout = findViewById(R.id.ll_play_config_speed);
        ratioLayout = findViewById(R.id.ll_play_config_ratio);
        for (int i = 0; i < SPEEDS.length; i++) {
            // The lambda needs a final copy because it cannot capture the changing loop variable.
            final int index = i;
            addOption(speedLayout, SPEED_NAMES[i], () -> videoView.setPlaySpeed(SPEEDS[index]));
        }
        for (int i = 0; i < RATIOS.length; i++) {
            final int index = i;
            addOption(ratioLayout, context.getString(RATIO_NAMES[i]), () -> {
                videoView.setDisplayAspectRatio(RATIOS[index]);
                // Only the ratio is written to shared state for later players; a chosen speed is
                // kept by this video view alone.
                Constants.FULL_VIDEO_TAG = "ratio";
                Constants.FULL_VIDEO_MODE = RATIOS[index];
            });
        }
        // Initial highlight only: index 2 is "1.0x" and index 0 is the fit ratio. The video view
        // is not touched, so this assumes the player starts at those values.
        select(speedLayout, 2);
        select(ratioLayout, 0);
    }

    /**
     * Clicks check this field and do nothing, not even the highlight, while it is null.
     */
    public void setVideoView(PLVideoTextureView videoView) {
        this.videoView = videoView;
    }

    private void addOption(LinearLayout row, String name, Runnable action) {
        TextView option = new TextView(getContext());
        option.setText(name);
        option.setTextSize(14);
        // 10dp sideways and 5dp above and below each option.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding / 2, padding, padding / 2);
        option.setOnClickListener(v -> {
            if (videoView != null) {
                action.run();
                // The clicked view's index in its own row picks the highlight, so it follows the
                // order the options were added.
                select(row, row.indexOfChild(v));
            }
        });
        row.addView(option);
    }

    /**
     * Colours the child at index blue and every other child white; an index outside the row leaves
     * all of them white.
     */
    private void select(LinearLayout row, int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.theme_blue : R.color.color_white));
        }
    }
}
