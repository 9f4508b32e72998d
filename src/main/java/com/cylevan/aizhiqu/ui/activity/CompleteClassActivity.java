/*
 * Lists completed courses page by page, with pull-to-refresh and load-more in one RecyclerView.
 * page is the page last requested and totalPage is the count from the last non-empty reply.
 * initView and onRefresh ask for page 1, and onLoadMoreRequested asks for page + 1 while page is
 * below totalPage. Every presenter callback closes the dialog and spinner. success replaces the
 * list for page 1 or appends for later pages, and the failure callbacks step page back so that
 * page can be fetched again. onResume shows or hides the "audio" float window according to
 * Constants.FLOAT_STATE.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.CompleteClassPresenter;
import com.cylevan.aizhiqu.ui.adapter.CompleteClassAdapter;
import com.cylevan.aizhiqu.ui.contract.CompleteClassContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * @desc 完成课程列表
 */
public class CompleteClassActivity extends BaseActivity implements CompleteClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompleteClassPresenter presenter;
    private CompleteClassAdapter adapter;
    private List<ClassBean> list = new ArrayList<>();

    /**
     * Set to 1 again by onRefresh. It rises only in onLoadMoreRequested and falls only in
     * loadMoreFailed.
     */
    private int page=1;
    /**
     * Starts at 1, so any load-more request before the first non-empty reply ends at once.
     */
    private int totalPage=1;
    /**
     * Holds only the newest page, so addData appends that page and not the whole list.
     */
    private List<ClassBean> singleData=new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // FLOAT_STATE 1 hides the "audio" window, and 2 shows it and calls startAudioFloat. Other
        // values leave it alone, and each branch first checks that the window exists.
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }

        }
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("完成课程");

        presenter = new CompleteClassPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CompleteClassAdapter(R.layout.item_order, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the end of this RecyclerView's list is
        // reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new MyLoadMoreView());
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_no_order,"还没有完成课程，赶快去学习吧～");
        adapter.setEmptyView(loadingView);
        dialog.show();
        // The first request is always page 1.
        presenter.load(page);
    }

    @Override
    public void success(List<ClassBean> list,int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty page 1 clears every shown item, and an empty later page ends load-more;
        // both return before totalPage is updated.
        if (list == null || list.size() == 0) {
            if (this.page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            this.list.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        this.singleData.clear();
        this.singleData.addAll(list);
        this.totalPage=totalPage;
        // Worked example with totalPage 3: the page-1 reply replaces the list, and the page-2
        // reply is appended and the footer reset, so the next scroll can ask for page 3.
        if (this.page==1){
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            adapter.addData(this.singleData);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Unlike the other failures, this shows no toast, but a failed later page is still rolled
        // back.
        loadMoreFailed();
    }

    @Override
    public void error(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,info);
        loadMoreFailed();
    }

    @Override
    public void showFailed(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,info);
        loadMoreFailed();
    }

    /** A failed later page is asked for again when the footer is tapped. */
    private void loadMoreFailed() {
        if (page > 1) {
            // Example: if page 2 fails, page drops to 1, so the next request increments back to 2.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        dialog.show();
        // Resetting to page 1 makes success replace the items instead of appending them.
        this.page=1;
        presenter.load(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes list directly. Video goods open ClassDetailActivity and every other
        // goods type opens AudioClassActivity, both with the cid as "id".
        bundle.putInt("id",list.get(position).getCid());
        bundle.putInt("type",list.get(position).getGoods_type());
        if (list.get(position).getGoods_type()==Constants.CLASS_TYPE_VIDEO){
            StartActivityUtil.start(this,ClassDetailActivity.class,bundle);
        }else {
            StartActivityUtil.start(this,AudioClassActivity.class,bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With page 3 and totalPage 3, no request is made and the footer switches to its end
        // state.
        if (page<totalPage){
            this.page++;
            presenter.load(this.page);
        }else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold recycler_view and refresh_layout for the generated binding.
        return R.layout.activity_complete_class;
    }


}
