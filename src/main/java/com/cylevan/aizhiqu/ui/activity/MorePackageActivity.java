/*
 * Shows a paged, pull-to-refresh list of packages and opens a detail screen when a row is tapped.
 * initView fetches page 1 through MorePackagePresenter, which answers through success or one of
 * three failure callbacks. page, totalPage and list are shared state. onLoadMoreRequested advances
 * page, a failure rolls it back, and success either rebuilds the adapter for page 1 or appends to
 * the existing one. A pull to refresh resets page to 1 and repeats the first request.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.MorePackagePresenter;
import com.cylevan.aizhiqu.ui.adapter.MorePackageAdapter;
import com.cylevan.aizhiqu.ui.contract.MorePackageContract;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MorePackageActivity extends BaseActivity implements MorePackageContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private List<ClassBean> list = new ArrayList<>();
    private MorePackagePresenter presenter;
    private MorePackageAdapter adapter;
    /**
     * The page most recently requested. It starts at 1, and totalPage is taken from each non-empty
     * reply.
     */
    private int page = 1;
    private int pageSize = 10;
    private int totalPage = 1;

    /**
     * Holds only the latest page's rows; it is cleared and refilled on each non-empty reply before
     * being appended.
     */
    private List<ClassBean> singleData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_package;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.all_package);
        presenter = new MorePackagePresenter();
        presenter.init(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // The inherited dialog stays up until one of the callbacks dismisses it.
        dialog.show();
        presenter.load(page,pageSize,"up");
    }

    /**
     * Runs on every page-1 reply, so a refresh replaces the adapter and its listeners rather than
     * reusing them.
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MorePackageAdapter(R.layout.item_more_package,list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());

        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void success(List<ClassBean> lists, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty later page ends load-more. An empty page 1 empties the list, or leaves it
        // blank while no adapter is set.
        if (lists == null || lists.size() == 0) {
            if (page > 1) {
                adapter.loadMoreEnd();
            } else if (adapter != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        singleData.clear();
        singleData.addAll(lists);

        this.totalPage = totalPage;

        // The adapter is created only once page 1 returns data. Until then adapter is null, and
        // the load-more paths that use it cannot be triggered.
        if (page == 1){
            list.clear();
            list.addAll(lists);
            initAdapter();
        } else {
            adapter.addData(singleData);
            // loadMoreComplete lets the footer trigger the next request.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        loadMoreFailed();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,msg);
        loadMoreFailed();
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,msg);
        loadMoreFailed();
    }

    /** A failed later page is asked for again when the footer is tapped. */
    private void loadMoreFailed() {
        // Example: loading page 2 fails, so page goes back to 1. Tapping the failed footer calls
        // onLoadMoreRequested, which asks for page 2 again. A failure on page 1 changes nothing
        // here.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        presenter.load(page,pageSize,"up");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped row's id under the key "id" to PackageDetailActivity.
        bundle.putInt("id",list.get(position).getId());
        StartActivityUtil.start(MorePackageActivity.this,PackageDetailActivity.class,bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, load-more requests pages 2 and then 3. Once page is 3, the
        // next request ends load-more instead of fetching.
        if (page < totalPage) {
            page++;
            presenter.load(page,pageSize,"up");
        } else {
            adapter.loadMoreEnd();
        }
    }
}
