/*
 * Gives every subclass the same start-up order in onCreate and a swipe gesture that works like
 * Back. The gesture is decided across two touch events. ACTION_DOWN stores its start point and
 * edge flag in fields, and ACTION_UP reads them and then resets the flag. Only the down and up
 * points count; moves are ignored.
 */
package com.cylevan.aizhiqu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.AppManager;

/**
 * Activity基类
 *
 * onCreate sets the content view from getLayoutId(), binds the views with ButterKnife, builds
 * context and dialog and sets up the toolbar (R.id.toolbar, when the layout has one; its back
 * arrow calls onBackPressed), then calls initView(). The activity is on AppManager's stack from
 * onCreate to onDestroy.
 *
 * Swipe-back: a swipe from the left edge across a third of the screen goes back, unless
 * setSwipeBackEnable(false) turned it off.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Edge width, in dp, in which a swipe-back has to start.
     */
    private static final int SWIPE_EDGE_DP = 20;

    /**
     * 加载框
     */
    public LoadingDailog dialog;
    /**
     * This activity.
     */
    public Context context;

    /**
     * Kept from onCreate so onDestroy can release the bindings.
     */
    private Unbinder unbinder;
    private boolean swipeBackEnable = true;
    private boolean swipeFromEdge;
    private float swipeStartX;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind and findViewById, which find no views until the layout
        // is set.
        setContentView(getLayoutId());
        AppManager.getAppManager().addActivity(this);
        context = this;
        unbinder = ButterKnife.bind(this);
        // Back can close the dialog, a touch outside it cannot.
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        // Runs last, so subclasses can use the bound views, context, dialog and toolbar in
        // initView.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having reached ButterKnife.bind.
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 获取要加载的布局文件id
     *
     * @return layout的id
     */
    protected abstract int getLayoutId();

    /**
     * The title of the toolbar.
     */
    public TextView getToolbarTitle() {
        // findViewById gives null when the layout has no toolbar_title view.
        return findViewById(R.id.toolbar_title);
    }

    /**
     * The text at the right of the toolbar (R.id.toolbar_subtitle), e.g. "编辑".
     */
    public TextView getSubTitle() {
        return findViewById(R.id.toolbar_subtitle);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Example: at density 3.0 the edge is 20 × 3 = 60 px, so a touch at x = 45
                    // starts a possible swipe and one at x = 75 does not.
                    swipeFromEdge = ev.getX() < SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
                    swipeStartX = ev.getX();
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeStartX;
                    // Example: on a 1080 px wide window, a release with dx = 400 passes the 360 px
                    // third. It goes back only when the vertical travel is under 400 px, so steep
                    // diagonal drags are ignored.
                    if (swipeFromEdge && dx > getWindow().getDecorView().getWidth() / 3f
                            && dx > Math.abs(ev.getY() - swipeStartY)) {
                        swipeFromEdge = false;
                        // The views under the finger get a cancel instead of the release.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                        onBackPressed();
                        // Consumes the release, so the normal dispatch at the end is skipped.
                        return true;
                    }
                    // Cleared on every release, so a later ACTION_UP without a fresh edge
                    // ACTION_DOWN never goes back.
                    swipeFromEdge = false;
                    break;
                default:
                    break;
            }
        }
        // All other events, and every event while swipe-back is off, dispatch normally.
        return super.dispatchTouchEvent(ev);
    }
}
