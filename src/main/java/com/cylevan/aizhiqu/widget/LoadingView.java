/*
 * Inflates its layout into a vertical, centred LinearLayout and keeps the spinner, image and text
 * views. It starts in whatever state that layout sets. noData switches to image and text, and
 * setGone hides the whole view. setImageClick together with setListener turns the image into a
 * retry button that goes back to loading.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;

/**
 * Placeholder for a page or list: a spinner while loading, then an image and a text for "no
 * data" or "network error". With setImageClick, a tap on the image asks the listener to retry.
 */
public class LoadingView extends LinearLayout {

    private View progressBar;
    private ImageView imageView;
    private TextView textView;
    private OnErrorClickListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These params ask a view created in code to fill its parent; a parent that adds the view
        // with its own params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below find them.
        inflate(context, R.layout.layout_loading_view, this);
        progressBar = findViewById(R.id.pb_loading_view);
        imageView = findViewById(R.id.iv_loading_view);
        textView = findViewById(R.id.tv_loading_view);
    }

    public void noData(int imageRes, String text) {
        // The whole view is made visible again, since setGone may have hidden it earlier.
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(imageRes);
        textView.setText(text);
    }

    public void noData(int imageRes, int textRes) {
        noData(imageRes, getContext().getString(textRes));
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tap on the image shows the spinner again and calls onErrorClick.
     */
    public void setImageClick() {
        // setListener must be called before the first tap, because the click calls the listener
        // without a null check.
        imageView.setOnClickListener(v -> {
            imageView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            // The loading text stays until the listener's next noData or setGone changes the
            // state.
            textView.setText(R.string.loading_view_loading);
            listener.onErrorClick();
        });
    }

    public interface OnErrorClickListener {
        void onErrorClick();
    }
}
