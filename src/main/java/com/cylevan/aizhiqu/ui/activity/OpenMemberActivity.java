/*
 * Lists VIP card types from MyVipPresenter in a three-column grid and keeps exactly one card
 * checked through the check flag on each CardType. success replaces the list and checks the first
 * card, a tap moves the check, and the buy button finds the checked card and opens
 * ConfirmOrderActivity with its id. The failure callbacks only dismiss the loading dialog and
 * toast the message where one is given.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.VipBean;
import com.cylevan.aizhiqu.presenter.MyVipPresenter;
import com.cylevan.aizhiqu.ui.adapter.VipCardAdapter;
import com.cylevan.aizhiqu.ui.contract.MyVipContract;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 开通会员: the VIP cards of MY_VIP, one checked at a time. Buying opens ConfirmOrderActivity
 * for the card as a "usercard" order. open_type (1 video course, 2 audio course, 3 package) tells
 * which screen opened this one; it is passed on, so after payment ConfirmOrder/PayState return to
 * that course or package (Constants.ORDER_ID, set by the opener) instead of here.
 */
public class OpenMemberActivity extends BaseActivity implements MyVipContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private Button btBuy;

    private VipCardAdapter adapter;
    private List<VipBean.CardType> list = new ArrayList<>();
    private int openType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.open_member);
        // Defaults to -1 when the opener gave no open_type, and is forwarded unchanged on buy.
        openType = getIntent().getIntExtra("open_type", -1);
        recyclerView = findViewById(R.id.recycler_view);
        btBuy = findViewById(R.id.bt_buy);
        btBuy.setOnClickListener(this);

        // Three cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VipCardAdapter(R.layout.item_vip_card, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        MyVipPresenter presenter = new MyVipPresenter();
        presenter.init(this);
        dialog.show();
        presenter.load();
    }

    @Override
    public void success(VipBean vipBean) {
        dialog.dismiss();
        // A null list from the server leaves the grid empty, and then no card is checked.
        list.clear();
        if (vipBean.getList() != null) {
            list.addAll(vipBean.getList());
        }
        // The first card starts checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == 0);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Setting every flag keeps the single-choice rule: tapping position 2 of 4 leaves only
        // card 2 checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_buy:
                // The first checked card is taken, and the single-check rule means there is only
                // one.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", list.get(i).getId());
                        bundle.putString("order_type", "usercard");
                        // -1 (not opened from a course or package) is ConfirmOrder's own default.
                        bundle.putInt("open_type", openType);
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                        return;
                    }
                }
                // Reached only when no card is checked, which happens only while the list is
                // empty.
                ToastUtil.showShortToast(context, "请选择会员卡");
                break;
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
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
}
