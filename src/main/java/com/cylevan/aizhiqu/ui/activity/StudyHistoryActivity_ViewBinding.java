/*
 * Connects StudyHistoryActivity's view fields to views found by id under a root view. It routes
 * clicks on the delete button, the select-all button and the toolbar subtitle to onViewClicked
 * through ButterKnife's DebouncingOnClickListener. unbind reverses this, nulling the activity's
 * fields and detaching every listener, and may run only once.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * StudyHistoryActivity的ButterKnife的View和Event
 */
public class StudyHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Uses the window's decor view as the root, so views in the toolbar such as toolbar_subtitle
     * are found as well as those in the content.
     */
    public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired or castView call throws with the quoted field name when the id is missing
     * or the view has another type, so a layout mismatch shows up at binding time.
     */
    public StudyHistoryActivity_ViewBinding(final StudyHistoryActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        tvDeleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(tvDeleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        tvAllSelectView = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(tvAllSelectView, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        tvAllSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The subtitle gets no field here; only its click is bound, and the activity reaches the
        // view through getSubTitle.
        toolbarSubtitleView = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulling target first makes a second unbind throw instead of clearing the fields twice.
     */
    @Override
    public void unbind() {
        StudyHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvDelete = null;
        target.llBottom = null;
        target.tvAllSelect = null;

        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        tvAllSelectView.setOnClickListener(null);
        tvAllSelectView = null;

        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
    }

    private StudyHistoryActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View tvDeleteView;

    private View tvAllSelectView;

    private View toolbarSubtitleView;
}
