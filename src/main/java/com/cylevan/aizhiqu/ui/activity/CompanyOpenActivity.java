/*
 * Shows the company-opened course list in a pull-to-refresh RecyclerView and sends taps to detail
 * screens. initView creates CompanyClassPresenter with this activity as its view, wires the
 * adapter to the list field, shows the inherited dialog and starts the first load, and a swipe
 * repeats that load. The presenter answers through success, networkError, error or showFailed, and
 * each of these closes the dialog and the refresh spinner. Only success changes the data, and it
 * replaces the whole list each time, with no paging.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.presenter.CompanyClassPresenter;
import com.cylevan.aizhiqu.ui.adapter.CompanyClassAdapter;
import com.cylevan.aizhiqu.ui.contract.CompanyClassContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 企业开通页面
 */
public class CompanyOpenActivity extends BaseActivity implements CompanyClassContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompanyClassPresenter presenter;
    private CompanyClassAdapter adapter;
    /**
     * Backing data handed to the adapter's constructor. success refills this same object and then
     * notifies the adapter, and the field is never reassigned.
     */
    private List<ClassBean> list = new ArrayList<>();

    @Override
    public void initView() {
        getToolbarTitle().setText("企业开通");

        // The presenter gets this activity as its callback view here, before the load at the end
        // of initView.
        presenter = new CompanyClassPresenter();
        presenter.init(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyClassAdapter(R.layout.item_order,list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Shown by the adapter while it has no items, with the no-order icon and a prompt.
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_no_order,"还没有企业开通，赶快去学习吧～");
        adapter.setEmptyView(loadingView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Whichever of the four callbacks the presenter invokes closes this dialog.
        dialog.show();
        presenter.load();
    }

    @Override
    public void success(List<ClassBean> list) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Clearing and refilling keeps the object given to the adapter. An empty result leaves the
        // list empty, so the empty view appears.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,info);
    }

    @Override
    public void showFailed(String info) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,info);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        presenter.load();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap opens CompanyClassDetailActivity. Both "cid" and "id" carry the item's cid,
        // along with its sid and goods type, and position indexes list directly.
        Bundle bundle = new Bundle();
        bundle.putInt("cid",list.get(position).getCid());
        bundle.putInt("sid",list.get(position).getSid());
        bundle.putInt("id",list.get(position).getCid());
        bundle.putInt("type",list.get(position).getGoods_type());
        StartActivityUtil.start(this,CompanyClassDetailActivity.class,bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A registered child view inside the row opens the course itself instead. Video goods go
        // to ClassDetailActivity and every other goods type goes to AudioClassActivity, with the
        // cid passed as "id".
        Bundle bundle = new Bundle();
        bundle.putInt("id",list.get(position).getCid());
        bundle.putInt("type",list.get(position).getGoods_type());
        if (list.get(position).getGoods_type()==Constants.CLASS_TYPE_VIDEO){
            StartActivityUtil.start(this,ClassDetailActivity.class,bundle);
        }else {
            StartActivityUtil.start(this,AudioClassActivity.class,bundle);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when returning from the screens opened above.
        Utils.showFloat();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain recycler_view and refresh_layout, which the generated binding
        // looks up as required views.
        return R.layout.activity_company_open;
    }
}
