package com.cylevan.aizhiqu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

/**
 * Binds MyDownloadActivity's views and routes clicks on the select-all, delete and subtitle views
 * to onViewClicked.
 */
public class MyDownloadActivity_ViewBinding implements Unbinder {
    private MyDownloadActivity target;
    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View view2131231294;
    private View view2131231313;
    private View view2131231278;

    public MyDownloadActivity_ViewBinding(MyDownloadActivity activity) {
        // Uses the window's decor view as the root for the view lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
        this.target = target;
        // findRequired* throws with the quoted description if the view is missing or has the wrong
        // type.
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvDone = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
        target.tvDes = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = (TextView) Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        this.view2131231294 = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so one tap cannot open the
        // delete dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = (TextView) Utils.castView(view2, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.view2131231313 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The subtitle view only gets a listener; it has no field in the activity.
        View view3 = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        this.view2131231278 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyDownloadActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the references stops this binding and the detached listeners from holding the
        // activity's views.
        this.target = null;
        target.recyclerView = null;
        target.tvDone = null;
        target.tvDes = null;
        target.tvAllSelect = null;
        target.tvDelete = null;
        target.llBottom = null;
        this.view2131231294.setOnClickListener(null);
        this.view2131231294 = null;
        this.view2131231313.setOnClickListener(null);
        this.view2131231313 = null;
        this.view2131231278.setOnClickListener(null);
        this.view2131231278 = null;
    }
}
