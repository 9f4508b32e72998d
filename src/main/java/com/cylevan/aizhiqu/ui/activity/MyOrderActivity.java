/*
 * Lists the user's orders page by page. initView wires the refresh layout and adapter, then shows
 * the dialog and asks OrderListPresenter for page 1. The presenter answers through success or one
 * of the failure callbacks, and each of them dismisses the dialog and stops the refresh spinner.
 * page and totalPage are shared by the request side (onRefresh, onLoadMoreRequested) and by
 * success, which reads page to decide whether the answer replaces the list or is appended. Taps on
 * a row or on its learn button read the same list the adapter draws, by position.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.presenter.OrderListPresenter;
import com.cylevan.aizhiqu.ui.adapter.OrderListAdapter;
import com.cylevan.aizhiqu.ui.contract.OrderListContract;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的订单: paged order list with pull-to-refresh and load-more. A row opens its order
 * detail; "去学习" on a course order opens the course.
 */
public class MyOrderActivity extends BaseActivity implements OrderListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private OrderListPresenter presenter;
    private OrderListAdapter adapter;
    /**
     * The adapter is built over this same list, so clearing or filling it and then calling
     * notifyDataSetChanged changes what is shown.
     */
    private List<OrderBean> list = new ArrayList<>();

    /**
     * page is 1-based and names the last page requested; totalPage comes from the latest
     * success().
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.my_order);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        presenter = new OrderListPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OrderListAdapter(R.layout.item_order, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Binding to recyclerView makes onLoadMoreRequested fire when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setLoadMoreView(new MyLoadMoreView());
        LoadingView loadingView = new LoadingView(this);
        // The empty view with the no-order icon shows whenever list is empty, for example after
        // page 1 comes back with no rows.
        loadingView.noData(R.mipmap.icon_no_order, "暂无订单");
        adapter.setEmptyView(loadingView);
        // Whichever callback the presenter calls dismisses this dialog.
        dialog.show();
        presenter.load(page);
    }

    @Override
    public void success(List<OrderBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty page: on page 1 the old rows are dropped so the empty view appears; on a later
        // page the footer switches to its end state. totalPage keeps its previous value in both
        // cases.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }
        this.totalPage = totalPage;
        // Page 1 (first load or refresh) replaces the list; later pages are appended.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // addData appends the rows and notifies the inserted range; loadMoreComplete lets the
            // footer ask for the next page again.
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        // No toast here; only the dialog and the spinner are cleared, and the list keeps what it
        // had.
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, info);
    }

    @Override
    public void showFailed(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, info);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        // Resetting page to 1 makes success replace the list instead of appending to it.
        page = 1;
        presenter.load(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is the last page requested, so with totalPage 3 and page 1 the next two scrolls
        // load pages 2 and 3. At page 3 the test fails and the footer shows its end state without
        // a request.
        if (page < totalPage) {
            page++;
            presenter.load(page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes list directly, the same list the adapter draws.
        bundle.putInt("id", list.get(position).getId());
        // OrderDetailActivity opens a course order's course by it: 1 video, otherwise audio.
        Integer cType = list.get(position).getC_type();
        bundle.putInt("class_type", cType == null ? 0 : cType);
        StartActivityUtil.start(this, OrderDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_learn:
                // 去学习: the bought course, 1 video, otherwise audio, as OrderDetailActivity does.
                OrderBean order = list.get(position);
                Bundle bundle = new Bundle();
                // type_id is the bought course's id, not the order id that the detail screen
                // receives.
                bundle.putInt("id", order.getType_id());
                bundle.putInt("type", order.getC_type() == null ? 0 : order.getC_type());
                if (order.getC_type() != null && order.getC_type() == 1) {
                    StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                } else {
                    StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                }
                break;
        }
    }
}
