/*
 * Connects MyDownloadActivity's view fields and onViewClicked handler to the views in a given
 * root, and undoes this in unbind. The constructor assigns the six view fields and attaches a
 * DebouncingOnClickListener to the select-all, delete and toolbar subtitle views, each routing to
 * onViewClicked. It keeps those three views so unbind can detach their listeners, and it keeps
 * target so a second unbind throws.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
    private MyDownloadActivity target;
    private View tvAllSelectView;
    private View tvDeleteView;
    private View toolbarSubtitleView;

    /**
     * Binds against the activity window's decor view, so the layout must already be set.
     */
    public MyDownloadActivity_ViewBinding(MyDownloadActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        this.tvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The subtitle view is only given a click listener and is not stored in a field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        this.toolbarSubtitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyDownloadActivity target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvDone = null;
        target.tvDes = null;
        target.tvAllSelect = null;
        target.tvDelete = null;
        target.llBottom = null;
        // Clearing these listeners stops clicks from reaching the activity after unbind.
        this.tvAllSelectView.setOnClickListener(null);
        this.tvAllSelectView = null;
        this.tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;
        this.toolbarSubtitleView.setOnClickListener(null);
        this.toolbarSubtitleView = null;
    }
}
