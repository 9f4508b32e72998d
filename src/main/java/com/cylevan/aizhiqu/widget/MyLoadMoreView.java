/*
 * Gives the adapter library's load-more footer this app's layout and the ids of its three state
 * views; the base class switches between them as loading succeeds, fails or runs out.
 */
package com.cylevan.aizhiqu.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cylevan.aizhiqu.R;

/**
 * Footer of the paged lists: "loading", "failed" or "no more".
 */
public class MyLoadMoreView extends LoadMoreView {

    /**
     * The layout returned here must contain all three ids below, because the base class looks each
     * one up inside it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
