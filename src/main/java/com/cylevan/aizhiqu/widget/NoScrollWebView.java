/*
 * Stretches the web view to its whole page height, so an enclosing scroll container does the
 * scrolling.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that takes the full height of its page, so the page scrolls with its parent instead of
 * inside itself.
 */
public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets WebView measure to its full content height;
        // the shift by 2 keeps the size inside the bits a MeasureSpec leaves after the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
