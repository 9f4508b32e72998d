/*
 * Shows one order's details. initView reads the order id and a class type from the launching
 * intent, shows the loading dialog and asks an OrderDetailPresenter to load the order. The
 * presenter answers through success or one of three failure callbacks, and each of them dismisses
 * that dialog. success keeps the OrderBean and fills the views in three passes: by order type,
 * then group-buy overrides, then the common price and order fields. Clicks on the two bound views
 * then use the stored order and the class type to open a course, audio or package screen or a code
 * dialog.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.presenter.OrderDetailPresenter;
import com.cylevan.aizhiqu.ui.contract.OrderDetailContract;
import com.cylevan.aizhiqu.ui.fragment.SaveCodeFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    /**
     * The view fields are assigned by OrderDetailActivity_ViewBinding from their layout ids and
     * set back to null by its unbind.
     */
    AppCompatImageView ivImg;
    AppCompatImageView ivGroup;
    AppCompatImageView ivPlayType;
    TextView tvName;
    TextView tvSeeNum;
    TextView tvMoney;
    TextView tvOrderPrice;
    TextView tvOldPrice;
    TextView tvDistributionDiscount;
    TextView tvDiscount;
    TextView tvPointsDeduction;
    TextView tvRealPrice;
    TextView tvOrderNum;
    TextView tvCreateTime;
    TextView tvEndTime;
    RelativeLayout rlEndTime;
    RelativeLayout rlTag;
    private SaveCodeFragment codeFragment;
    private OrderBean orderBean;
    RelativeLayout rlGroupDetail;
    TextView tvRefundState;
    /**
     * Read from the intent; in onViewClicked it decides whether a course order opens the video or
     * the audio screen, and it is forwarded under the "type" key.
     */
    private int classType;

    @Override
    public void initView() {
        // A missing "id" extra falls back to 0, and that 0 is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        classType = getIntent().getIntExtra("class_type", 0);
        getToolbarTitle().setText(R.string.order_detail);
        OrderDetailPresenter presenter = new OrderDetailPresenter();
        presenter.init(this);
        // Shown before the request so that whichever callback the presenter invokes (success,
        // networkError, error or showFailed) can dismiss it.
        dialog.show();
        presenter.load(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void success(OrderBean orderBean) {
        dialog.dismiss();
        this.orderBean = orderBean;
        if (this.orderBean.getBanner() != null)
            GlideUtil.loadRectangle(context, this.orderBean.getBanner(), ivImg);
        // Starts as the paid price; the group-buy block below replaces it with old_price.
        tvMoney.setText("¥" + this.orderBean.getPay_price());
        // At most one order-type branch runs, and a type matching none of them leaves the
        // type-specific views unchanged.
        if ("usercard".equals(this.orderBean.getOrder_type())) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            tvSeeNum.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
            // The end-time row is first shown with the expiry value and then hidden again when
            // that value is null.
            rlEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText(this.orderBean.getExpire_time());
            if (this.orderBean.getExpire_time() == null) {
                rlEndTime.setVisibility(View.GONE);
            }
        } else if ("question".equals(this.orderBean.getOrder_type())) {
            tvSeeNum.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.icon_question_bg);
            ivPlayType.setVisibility(View.GONE);
        } else if ("course".equals(this.orderBean.getOrder_type())) {

        } else if ("package".equals(this.orderBean.getOrder_type())) {
            tvSeeNum.setText("包含" + this.orderBean.getCourse_count() + "门课程");
        } else if ("live".equals(this.orderBean.getOrder_type())) {
            // The null check must come first, because comparing a null Integer with == 1 unboxes
            // it and throws; values outside 1 to 4 leave the text unchanged.
            if (this.orderBean.getLive_state() != null) {
                if (this.orderBean.getLive_state() == 1) {
                    //未开始
                    tvSeeNum.setText("等待直播");
                } else if (this.orderBean.getLive_state() == 2) {
                    tvSeeNum.setText("直播中");
                } else if (this.orderBean.getLive_state() == 3) {
                    //结束
                    tvSeeNum.setText("已结束");
                } else if (this.orderBean.getLive_state() == 4) {
                    //回放
                    tvSeeNum.setText("可回放");
                }
            }
        }
        // Runs after the type branch, so for is_spell 1 its status text and color override
        // whatever tvSeeNum held; the inner if is the outer one's whole body.
        if (this.orderBean.getIs_spell() != null)
            if (this.orderBean.getIs_spell() == 1) {
                if (this.orderBean.getSpell_state() == 1) {
                    tvSeeNum.setText(R.string.group_complete);
                    tvSeeNum.setTextColor(Color.parseColor("#67C23A"));
                    // Reveals the end-time row for a completed group even where the usercard
                    // branch hid it.
                    rlEndTime.setVisibility(View.VISIBLE);
                    tvEndTime.setText(this.orderBean.getExpire_time());

                } else if (this.orderBean.getSpell_state() == 2) {
                    tvSeeNum.setText(R.string.group_waiting);
                    tvSeeNum.setTextColor(Color.parseColor("#FFA400"));
                } else if (this.orderBean.getSpell_state() == 3) {
                    tvSeeNum.setText(R.string.group_failure);
                    tvSeeNum.setTextColor(Color.parseColor("#F56C6C"));
                    // A failed group also reveals the refund row; refund states 0 and 1 pick its
                    // text, and a null or other value leaves the layout's text showing.
                    tvRefundState.setVisibility(View.VISIBLE);
                    if (this.orderBean.getSpell_refund_state() != null)
                        if (this.orderBean.getSpell_refund_state() == 0) {
                            tvRefundState.setText("退款中");
                        } else if (this.orderBean.getSpell_refund_state() == 1) {
                            tvRefundState.setText("已退款");
                        }
                }
                // For every group-buy order, whatever its spell_state, the main price becomes
                // old_price and price is shown struck through next to it.
                tvOrderPrice.setVisibility(View.VISIBLE);
                tvMoney.setText("¥" + this.orderBean.getOld_price());
                tvOrderPrice.setText(this.orderBean.getPrice());
                // Adds the strike-through flag to the paint's other flags.
                tvOrderPrice.getPaint().setFlags(tvOrderPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                rlGroupDetail.setVisibility(View.VISIBLE);
            }
        // Filled last for every order type; coupon and points deductions get a minus sign, while
        // old price, rebate and paid price do not.
        tvName.setText(this.orderBean.getTitle());
        tvOldPrice.setText("¥" + this.orderBean.getOld_price());
        tvDistributionDiscount.setText("¥" + this.orderBean.getRebate_deducted());
        tvDiscount.setText("-¥" + this.orderBean.getCoupon_deducted());
        tvPointsDeduction.setText("-¥" + this.orderBean.getCash_deducted());
        tvRealPrice.setText("¥" + this.orderBean.getPay_price());
        tvOrderNum.setText(this.orderBean.getOrder_sn());
        tvCreateTime.setText(this.orderBean.getCreate_time());
    }

    @Override
    public void networkError() {
        // Only dismisses the dialog; unlike error and showFailed it shows no message.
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

    /**
     * Does nothing until success() has stored orderBean.
     */
    public void onViewClicked(View view) {
        if (orderBean == null) {
            return;
        }
        // These two ids are the views whose clicks OrderDetailActivity_ViewBinding forwards here.
        switch (view.getId()) {
            case R.id.rl_bg:
                Bundle bundle = new Bundle();
                // type_id goes under "id", which OrderPackageActivity reads as its package id.
                bundle.putInt("id", orderBean.getType_id());
                bundle.putInt("type", classType);
                if ("usercard".equals(orderBean.getOrder_type())) {
                } else if ("question".equals(orderBean.getOrder_type())) {
                    // Question orders show a SaveCodeFragment built from the order link and a
                    // fixed message; each click creates a new fragment and replaces the stored
                    // reference.
                    codeFragment = SaveCodeFragment.instance(orderBean.getLink(), "暂不支持查看题库 请保存二维码微信扫码查看哦~", 1);
                    codeFragment.show(getSupportFragmentManager(), "");
                } else if ("course".equals(orderBean.getOrder_type())) {
                    // Only the video class type opens ClassDetailActivity; any other value opens
                    // AudioClassActivity.
                    if (classType == Constants.CLASS_TYPE_VIDEO) {
                        StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                    } else {
                        StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                    }
                } else if ("package".equals(orderBean.getOrder_type())) {
                    StartActivityUtil.start(this, OrderPackageActivity.class, bundle);
                } else if ("live".equals(orderBean.getOrder_type())) {
                    codeFragment = SaveCodeFragment.instance(orderBean.getLink(), "暂不支持查看直播 请保存二维码微信扫码查看哦~", 1);
                    codeFragment.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.rl_group_detail:
                codeFragment = SaveCodeFragment.instance(orderBean.getLink(), "暂不支持查看拼团 请保存二维码微信扫码查看哦~", 1);
                codeFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

}
