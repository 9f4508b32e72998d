/*
 * Builds a centred vertical box from an inflated layout that starts hidden. The setters update the
 * icon, text and bar even while it is hidden. Each show() restarts a single one-second hide timer,
 * so repeated calls during a gesture keep it on screen.
 */
package com.cylevan.aizhiqu.widget.gustureView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;

/**
 * Overlay shown while a gesture changes volume, brightness or position: an icon, an optional time
 * text and a bar. show() makes it visible and it hides itself one second after the last call.
 */
public class ShowChangeLayout extends LinearLayout {

    private static final long HIDE_DELAY = 1000;

    private final ImageView imageView;
    private final TextView timeView;
    private final ProgressBar progressBar;
    /**
     * One shared runnable, so show() can cancel the hide still pending.
     */
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Raw pixels, not dp, so the padding looks smaller on denser screens.
        setPadding(30, 20, 30, 20);
        // Black at alpha 0x99, 153 of 255, about 60% opaque.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        inflate(context, R.layout.layout_show_change, this);
        imageView = findViewById(R.id.iv_show_change);
        timeView = findViewById(R.id.tv_show_change_time);
        progressBar = findViewById(R.id.pb_show_change);
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * @param time the text under the icon, or null for none
     */
    public void setTime(String time) {
        // Hiding on null keeps an empty text line from taking space.
        timeView.setVisibility(time == null ? GONE : VISIBLE);
        timeView.setText(time);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Only the last call's delay counts: calls at 0 ms and 800 ms hide it at 1800 ms.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }
}
