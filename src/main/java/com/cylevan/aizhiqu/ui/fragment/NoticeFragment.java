/*
 * Shows notices as a paged list with pull-to-refresh and scroll-to-load-more. initView builds the
 * presenter and adapter and asks for page 1. The presenter answers through success, error,
 * showFailed or networkError. Every path shares the page field: refresh resets it to 1, load-more
 * raises it before asking, and a failure lowers it again so the same page is asked next time.
 * success replaces or appends to list, which the adapter shows, and the length of the page decides
 * whether more can be loaded.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
import com.cylevan.aizhiqu.presenter.NoticePresenter;
import com.cylevan.aizhiqu.ui.activity.NoticeDetailActivity;
import com.cylevan.aizhiqu.ui.adapter.NoticeAdapter;
import com.cylevan.aizhiqu.ui.contract.NoticeContract;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MyLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The notice list page of ShopNoticeActivity. Page 1 replaces the list and later pages are
 * appended; a page shorter than pageSize ends load-more. Every answer is posted on EventBus so the
 * host can show the unread counts on its tabs. A tapped notice opens NoticeDetailActivity with
 * open_type 3 and the notice id.
 */
public class NoticeFragment extends BaseFragment implements NoticeContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Package-private so NoticeFragment_ViewBinding can set them. initView dereferences both, so
     * binding must already have happened.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private NoticeAdapter adapter;
    private NoticePresenter presenter;
    /**
     * The adapter is built on this very list, so clearing and refilling it in success changes what
     * the adapter shows. onItemClick indexes into it by row position.
     */
    private List<ShopNoticeBean.Notice> list = new ArrayList<>();
    /**
     * Number of the page last asked for, starting at 1.
     */
    private int page = 1;
    private int pageSize = 10;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        presenter = new NoticePresenter();
        presenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeAdapter(R.layout.item_notice, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setOnItemClickListener(this);
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_order, "暂无消息");
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        dialog.show();
        // Only this first load shows the blocking dialog. Refresh and load-more rely on the swipe
        // spinner and the load-more footer instead.
        presenter.load(page, pageSize);
    }

    @Override
    public void success(ShopNoticeBean noticeBean) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Posted before the list is touched, on every successful page, including later ones.
        EventBus.getDefault().post(noticeBean);
        if (page == 1) {
            list.clear();
            list.addAll(noticeBean.getList());
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(noticeBean.getList());
        }
        // A short page is the last one. With pageSize 10, a page of 7 ends load-more, while a full
        // page of 10 completes it, so scrolling to the bottom calls onLoadMoreRequested again with
        // page + 1.
        if (noticeBean.getList().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        failed();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        failed();
        ToastUtil.showShortToast(context, msg);
        // tokenError comes from BaseFragment and receives every error message after the toast.
        tokenError(msg, getActivity());
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        failed();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Gives the failed page number back and stops load-more until the next refresh.
     */
    private void failed() {
        // Example: a failed request for page 3 leaves page at 2, so the next load-more asks for 3
        // again. Page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes success replace the whole list rather than append to it.
        page = 1;
        presenter.load(page, pageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.load(page, pageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("open_type", 3);
        // position is the adapter row, which matches the index into list.
        bundle.putInt("id", list.get(position).getId());
        StartActivityUtil.start(getActivity(), NoticeDetailActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog is not left showing while another screen, such as the
        // detail page, is in front.
        dialog.dismiss();
    }
}
