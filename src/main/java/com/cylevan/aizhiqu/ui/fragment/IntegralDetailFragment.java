/*
 * Shows one tab's paged list of integral entries, with the tab index taken from the arguments
 * built by newInstance and sent with every presenter load. initView and onRefresh request page 1,
 * and the adapter's load-more callback asks for the next page while page is below totalPage.
 * Results come back through success: page 1 replaces the shared list and later pages are appended.
 * The whole response is also posted on EventBus. The failure callbacks only dismiss the loading
 * dialog and stop the refresh spinner, and the two that carry a message also toast it.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.cylevan.aizhiqu.presenter.IntegralListPresenter;
import com.cylevan.aizhiqu.ui.adapter.IntegralDetailAdapter;
import com.cylevan.aizhiqu.ui.contract.IntegralListContract;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntegralDetailFragment extends BaseFragment implements IntegralListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private IntegralDetailAdapter adapter;
    /**
     * Tab index read back in onCreate; it stays 0 when the fragment has no arguments.
     */
    private int position;
    /**
     * Number of the last page requested; reset to 1 before a fresh load and raised only in
     * onLoadMoreRequested.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Replaced by getTotal() on each success and compared with page as a page count; starting at 1
     * makes a load-more before the first response end the list.
     */
    private int totalPage = 1;
    private List<IntegralBean.IntegralDetail> list = new ArrayList<>();
    private IntegralListPresenter presenter;
    private List<IntegralBean.IntegralDetail> singleData = new ArrayList<>();

    /**
     * The "position" key must match the one onCreate reads; passing it through arguments lets a
     * recreated fragment get the same tab back.
     */
    public static IntegralDetailFragment newInstance(int position) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void initView() {
        presenter = new IntegralListPresenter();
        presenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps this same list object, so success can clear and refill it and then
        // just notify.
        adapter = new IntegralDetailAdapter(R.layout.item_integral_detail, list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_order, "暂无明细");
        // LoadingView with the no-data icon and text is what the adapter shows while the list has
        // no items.
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The dialog comes from BaseFragment; every result callback dismisses it, and so does
        // onPause.
        dialog.show();
        page = 1;
        presenter.load(page, position);
    }

    @Override
    public void success(IntegralBean integralBean) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // The full response is posted on every success, including appended pages, for other
        // subscribers to read.
        EventBus.getDefault().post(integralBean);
        singleData.clear();
        singleData.addAll(integralBean.getList());
        totalPage = integralBean.getTotal();
        // Page 1 rewrites list; a later page is appended.
        if (page == 1) {
            list.clear();
            list.addAll(integralBean.getList());
            adapter.notifyDataSetChanged();
        } else {
            // addData appends to the adapter's data; loadMoreComplete then lets the footer request
            // the next page.
            adapter.addData(integralBean.getList());
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        // Going back to page 1 makes success replace the list instead of appending.
        page = 1;
        presenter.load(page, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, two load-more calls request pages 2 and 3, and the third calls
        // loadMoreEnd, which shows the end footer.
        if (page < totalPage) {
            page++;
            presenter.load(page, position);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not stay up while the fragment is paused.
        dialog.dismiss();
    }
}
