/*
 * Lists the courses of a package. initView reads the package id from the intent, wires a
 * RecyclerView to a NewClassAdapter over the shared list, shows the loading dialog and asks a
 * PackageDetailPresenter to load the package. success refills that list and refreshes the adapter.
 * The failure callbacks dismiss the dialog, and error and showFailed also show a toast. Tapping a
 * row opens the video or audio course screen for that item.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
import com.cylevan.aizhiqu.presenter.PackageDetailPresenter;
import com.cylevan.aizhiqu.ui.adapter.NewClassAdapter;
import com.cylevan.aizhiqu.ui.contract.PackDetailContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

//套餐
public class OrderPackageActivity extends BaseActivity implements PackDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    private NewClassAdapter adapter;
    /**
     * The adapter is built on this same list object, so it must be refilled in place rather than
     * reassigned.
     */
    private List<ClassBean> list = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Each row's cid goes under "id" and its goods_type under "type"; goods_type also picks
        // the video or the audio screen.
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        if(list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO){
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        }else{
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);

        }

    }

    RecyclerView recyclerView;

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.package_detail);
        // OrderDetailActivity passes the order's type_id under this key; a missing extra gives 0.
        int package_id = getIntent().getIntExtra("id", 0);
        PackageDetailPresenter presenter = new PackageDetailPresenter();
        presenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewClassAdapter(R.layout.item_new_class, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        dialog.show();
        presenter.load(package_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_package;
    }

    @Override
    public void success(PackageDetailBean packageDetailBean) {
        dialog.dismiss();
        // Clearing first replaces the previous result instead of appending to it.
        list.clear();
        list.addAll(packageDetailBean.getCourse_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }
}
