/*
 * Asks the server whether the order named by the "order_sn" extra has been paid, and if so opens
 * the page of what was bought. Tapping tv_complete shows the dialog and calls
 * OrderStatePresenter.load. success() gets back a status string, where "1" leads to goActivity and
 * any other number shows a toast. goActivity relies on Constants.ORDER_ID, ORDER_TYPE and
 * ORDER_COURSE_TYPE being set before this screen opens, as PackageDetailActivity's VIP button sets
 * ORDER_ID.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.presenter.OrderStatePresenter;
import com.cylevan.aizhiqu.ui.contract.OrderStateContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;

import butterknife.OnClick;

public class PayStateActivity extends BaseActivity implements OrderStateContract.View {

    private OrderStatePresenter presenter;
    private String order_sn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_state;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("确认支付完成");
        // Null if the extra is missing, and passed to the presenter as it is.
        order_sn=getIntent().getStringExtra("order_sn");
        presenter = new OrderStatePresenter();
        presenter.init(this);
    }


    @OnClick({R.id.tv_complete, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                dialog.show();
                presenter.load(order_sn);
                break;
            case R.id.tv_question:
                // tv_question only returns to the previous screen.
                onBackPressed();
                break;
        }
    }

    @Override
    public void success(String data) {
        dialog.dismiss();
        // For example "1" goes on to the bought page, while "0" stays here with a toast saying the
        // payment is not complete.
        if (Integer.parseInt(data)==1) {
            goActivity();
        }else{
            ToastUtil.show(context,"订单支付未完成");
        }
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
        ToastUtil.showShortToast(context,message);
    }
    /**
     * "course" opens ClassDetailActivity for course type 1 and AudioClassActivity for type 2, and
     * opens nothing for any other type. "usercard" opens OpenMemberActivity without a bundle,
     * "package" opens PackageDetailActivity, which reads "id", and any other order type opens
     * nothing.
     */
    private void goActivity(){
        Bundle bundle = new Bundle();
        bundle.putInt("id", Constants.ORDER_ID);
        bundle.putInt("type", Constants.ORDER_COURSE_TYPE);
        if (Constants.ORDER_TYPE.equals("course")) {
            if (Constants.ORDER_COURSE_TYPE == 1) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            } else if (Constants.ORDER_COURSE_TYPE == 2) {
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        } else if (Constants.ORDER_TYPE.equals("usercard")) {
            StartActivityUtil.start(this, OpenMemberActivity.class);
        } else if (Constants.ORDER_TYPE.equals("package")) {
            StartActivityUtil.start(this, PackageDetailActivity.class, bundle);
        }
    }
}
