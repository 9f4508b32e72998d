// Replacement of the EasySwipeMenuLayout library, written from the app's callers.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose content fills the width and whose menu waits beyond its right edge; swiping the row to
 * the left reveals the menu (while left swipes are allowed). Opening one row closes the row opened
 * before. The content and menu are the children named by the XML attributes contentView and
 * rightMenuView, or else the first and second child; canLeftSwipe (default true) sets the start state.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private static EasySwipeMenuLayout openLayout;

    private int contentViewId;
    private int rightMenuViewId;
    private boolean canLeftSwipe = true;
    private View contentView;
    private View rightMenuView;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("contentView".equals(name)) {
                    contentViewId = attrs.getAttributeResourceValue(i, 0);
                } else if ("rightMenuView".equals(name)) {
                    rightMenuViewId = attrs.getAttributeResourceValue(i, 0);
                } else if ("canLeftSwipe".equals(name)) {
                    canLeftSwipe = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            close();
        }
    }

    private void findChildren() {
        contentView = null;
        rightMenuView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentViewId != 0 && child.getId() == contentViewId) {
                contentView = child;
            } else if (rightMenuViewId != 0 && child.getId() == rightMenuViewId) {
                rightMenuView = child;
            }
        }
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (rightMenuView == null && getChildCount() > 1) {
            rightMenuView = getChildAt(1) == contentView ? getChildAt(0) : getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
            height = contentView.getMeasuredHeight();
        }
        if (rightMenuView != null) {
            int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            LayoutParams params = rightMenuView.getLayoutParams();
            int menuWidth = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            rightMenuView.measure(menuWidth, menuHeight);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (contentView != null) {
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        }
        if (rightMenuView != null) {
            rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), rightMenuView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return rightMenuView == null ? 0 : rightMenuView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (openLayout != null && openLayout != this) {
                    openLayout.close();
                }
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && (canLeftSwipe || getScrollX() > 0)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = canLeftSwipe ? menuWidth() : 0;
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && canLeftSwipe && getScrollX() > menuWidth() * 0.3f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void open() {
        scrollTo(menuWidth(), 0);
        openLayout = this;
    }

    private void close() {
        scrollTo(0, 0);
        if (openLayout == this) {
            openLayout = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openLayout == this) {
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }
}
