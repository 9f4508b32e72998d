/*
 * Shows a checkout screen for one item, lets the user apply a discount code and a points
 * deduction, then creates an order and hands payment to a web payment screen. initView reads
 * item_id, order_type and open_type from the intent, stores the order type and id in static fields
 * on Constants, connects six presenters back to this activity and requests the order info. Each
 * presenter answers through one of the View callbacks: success fills the page, checkSuccess and
 * codeSuccess refresh the prices, addSuccess picks a payment route, and paySuccess or
 * alipaySuccess opens H5PayActivity. Price recalculation needs bean from success first, so
 * checkIntegral and onConfirmClick do nothing before it arrives.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;
import com.cylevan.aizhiqu.model.entity.PayResult;
import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
import com.cylevan.aizhiqu.model.entity.WechatPayOrderBean;
import com.cylevan.aizhiqu.presenter.AddOrderPresenter;
import com.cylevan.aizhiqu.presenter.AlipayPresenter;
import com.cylevan.aizhiqu.presenter.CheckCodePresenter;
import com.cylevan.aizhiqu.presenter.CheckIntegralPresenter;
import com.cylevan.aizhiqu.presenter.PayOrderInfoPresenter;
import com.cylevan.aizhiqu.presenter.PayPresenter;
import com.cylevan.aizhiqu.ui.contract.AddOrderContract;
import com.cylevan.aizhiqu.ui.contract.AlipayContract;
import com.cylevan.aizhiqu.ui.contract.CheckCodeContract;
import com.cylevan.aizhiqu.ui.contract.CheckIntegralContract;
import com.cylevan.aizhiqu.ui.contract.PayContract;
import com.cylevan.aizhiqu.ui.contract.PayOrderInfoContract;
import com.cylevan.aizhiqu.ui.fragment.DiscountNumFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;

import java.util.Map;

/**
 * 订单确认界面
 */

public class ConfirmOrderActivity extends BaseActivity implements DiscountNumFragment.OnConfirmClickListener, PayOrderInfoContract.View, CheckIntegralContract.View, CheckCodeContract.View, AddOrderContract.View, PayContract.View, AlipayContract.View {

    /**
     * Assigned by ConfirmOrderActivity_ViewBinding from the matching layout ids, and set back to
     * null by its unbind.
     */
    AppCompatImageView ivImg;
    TextView tvName;
    AppCompatImageView ivPlayType;
    TextView tvSeeNum;
    TextView tvMoney;
    TextView tvTips1;
    TextView tvAdd;
    TextView tvUsedNum;
    TextView tvUsedPrice;
    Switch orderSwitch;
    TextView tvRealPrice;
    TextView tvTips2;
    AppCompatImageView ivAlipay;
    AppCompatImageView ivAlipaySelect;
    AppCompatImageView ivWechat;
    AppCompatImageView ivWechatSelect;
    TextView tvDiscountName;
    TextView tvDiscountPrice;
    LinearLayout llDiscount;
    RelativeLayout rlAlipay;


    /**
     * Dialog for entering a discount code. It reports the entered code through onConfirmClick, and
     * codeSuccess dismisses it once the server accepts the code.
     */
    private DiscountNumFragment fragment;

    private int item_id;
    private String order_type;
    /**
     * Order info from the first load. It stays null until success runs, and checkIntegral and
     * onConfirmClick return early while it is null.
     */
    private PayOrderInfoBean bean;
    private PayOrderInfoPresenter presenter;
    private CheckIntegralPresenter checkPresenter;
    private CheckCodePresenter codePresenter;
    private AddOrderPresenter addOrderPresenter;
    private PayPresenter payPresenter;
    private AlipayPresenter alipayPresenter;

    /**
     * Set by the rl_alipay and rl_wechat rows. addSuccess starts payment only for the values
     * "wechat" and "alipay".
     */
    private String payType = "wechat";
    /**
     * 1 when the points switch is on, 0 otherwise. It is sent with every price check, code check
     * and order creation.
     */
    private int is_switch = 0;
    /**
     * Sent as text to the points check, so deleting the code resets it to 0 before recalculating.
     */
    private double coupon_minus = 0;//优惠券可抵扣的金额
    /**
     * Set in onConfirmClick before the server has checked it, and cleared on delete or when error
     * reports 优惠码错误. It is sent as it stands, possibly null, when the order is created.
     */
    private String coupon_code = null;

    /**
     * -1 unless the caller passed open_type. When it is -1, initView records item_id in
     * Constants.ORDER_ID. When it is set, addSuccess rewrites Constants.ORDER_TYPE: 3 means
     * package, and any other value means course, with that value as the course type.
     */
    private int openType = -1;
    /**
     * Order number from addSuccess, passed to H5PayActivity together with the payment URL.
     */
    private String order_sn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.confirm_order);

        item_id = getIntent().getIntExtra("item_id", 0);
        order_type = getIntent().getStringExtra("order_type");
        openType = getIntent().getIntExtra("open_type", -1);

        // Kept in shared static state because goActivity reads Constants, not these fields, when
        // it decides where to go after payment.
        Constants.ORDER_TYPE = order_type;

        // Only the default open type overwrites ORDER_ID. With any other open_type, goActivity
        // uses whatever ORDER_ID already holds.
        if (openType == -1) {
            Constants.ORDER_ID = item_id;
        }

        fragment = new DiscountNumFragment();
        fragment.setClickListener(this);

        presenter = new PayOrderInfoPresenter();
        presenter.init(this);

        checkPresenter = new CheckIntegralPresenter();
        checkPresenter.init(this);

        codePresenter = new CheckCodePresenter();
        codePresenter.init(this);

        addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.init(this);

        payPresenter = new PayPresenter();
        payPresenter.init(this);

        alipayPresenter = new AlipayPresenter();
        alipayPresenter.init(this);

        // The loading dialog stays up until success, networkError, error or showFailed dismisses
        // it.
        dialog.show();
        presenter.load(item_id, order_type);

        // Every toggle asks the server for new prices, so the switch state must be stored in
        // is_switch before checkIntegral reads it.
        orderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_switch = 1;
            } else {
                is_switch = 0;
            }
            checkIntegral();
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                //确认支付
                dialog.show();
                // Creates the order with the current code, switch state and type. The result
                // arrives in addSuccess.
                addOrderPresenter.load(coupon_code, item_id, is_switch, order_type);
                break;
            case R.id.iv_delete_discount:
                //删除优惠码
                coupon_minus = 0;
                coupon_code = null;
                tvAdd.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.GONE);
                checkIntegral();
                break;
            case R.id.rl_alipay:
                // Only the icon and payType change here. Nothing is sent until the confirm button
                // is pressed.
                ivAlipaySelect.setImageResource(R.mipmap.icon_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_circle_not_select);
                payType = "alipay";
                break;
            case R.id.rl_wechat:
                ivAlipaySelect.setImageResource(R.mipmap.icon_circle_not_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_select);
                payType = "wechat";
                break;
            case R.id.tv_add:
                fragment.show(getSupportFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onConfirmClick(String discountNum) {
        // The code check needs the order price, so any code entered before the order info loads is
        // dropped.
        if (bean == null) {
            return;
        }
        // Stored before validation, so a rejected code stays in coupon_code unless error clears
        // it.
        coupon_code = discountNum;
        codePresenter.load(order_type, is_switch, item_id, discountNum, bean.getOrderInfo().getPrice());
    }

    /**
     * 微信支付
     *
     * @param bean
     */

    public void payWechat(WechatPayOrderBean bean) {
        // open_type 1 or 2 tells H5PayActivity which route paid. On the WeChat route, mweb_url is
        // the page to open.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", bean.getMweb_url());
        bundle.putString("order_sn", order_sn);
        bundle.putInt("open_type", 1);
        StartActivityUtil.start(this, H5PayActivity.class, bundle);
    }

    @Override
    public void success(PayOrderInfoBean bean) {
        dialog.dismiss();
        // Kept for later price checks, which send its price as the base amount.
        this.bean = bean;
        tvUsedNum.setText(bean.getIntegral_data().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + bean.getIntegral_data().getConsume_integral() + "积分");
        tvName.setText(bean.getOrderInfo().getTitle());
        tvMoney.setText("¥" + bean.getOrderInfo().getPrice());
        tvRealPrice.setText("¥" + bean.getOrderInfo().getPrice());

        // Each order type fills the header in its own way. An order_type other than these three
        // leaves the header views as the layout defines them.
        if ("course".equals(order_type)) {
            GlideUtil.loadRectangle(context, bean.getOrderInfo().getBanner(), ivImg);
            Constants.ORDER_COURSE_TYPE = bean.getOrderInfo().getGoods_type();
            if (bean.getOrderInfo().getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
                ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            } else if (bean.getOrderInfo().getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
                ivPlayType.setImageResource(R.mipmap.icon_audio);
            }
            tvSeeNum.setText(bean.getOrderInfo().getStudyUser() + "人在学");
            tvTips1.setText("购买后" + bean.getOrderInfo().getExpire_time_str() + "有效");
        } else if ("usercard".equals(order_type)) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setText(bean.getOrderInfo().getExpire_time_str());
            tvTips1.setText(bean.getOrderInfo().getExpire_time_str());

        } else if ("package".equals(order_type)) {
            GlideUtil.loadRectangle(context, bean.getOrderInfo().getBanner(), ivImg);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setText("包含" + bean.getOrderInfo().getCourseNumbers() + "门课程");
            tvTips1.setText("购买后永久有效");
        }

        // After both checks, the switch is enabled only when status is 1 and deducted_integral is
        // non-zero. Example: status 1 with 0 deductible points ends disabled, because the second
        // check runs after the first.
        if (bean.getIntegral_data().getStatus() == 1) {
            orderSwitch.setEnabled(true);
        } else {
            orderSwitch.setEnabled(false);
            tvUsedNum.setText("暂不支持积分抵扣");
        }

        if (bean.getIntegral_data().getDeducted_integral() == 0) {
            //商品无法使用积分进行折扣，禁用switch
            orderSwitch.setEnabled(false);
        } else if (bean.getIntegral_data().getStatus() == 1) {
            orderSwitch.setEnabled(true);
        }

        // When alipay_app_audit is 0 the Alipay row is hidden, which leaves WeChat, the default
        // payType, as the only visible choice.
        if (bean.getAlipay_app_audit() == 0) {
            rlAlipay.setVisibility(View.GONE);
        } else {
            rlAlipay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据积分开关和优惠金额重新计算价格
     */

    private void checkIntegral() {
        if (bean == null) {
            return;
        }
        dialog.show();
        // Sends the base price, the current coupon deduction as a string (5.0 becomes "5.0") and
        // the switch state. checkSuccess shows the answer.
        checkPresenter.load(bean.getOrderInfo().getPrice(), "" + coupon_minus, is_switch);
    }

    @Override
    public void checkSuccess(UserIntegralBean bean) {
        dialog.dismiss();
        tvUsedNum.setText(bean.getDeducted_integral() + "积分可用");
        // With no deductible points, the deduction is hidden and the switch disabled. The
        // is_switch check below can show tvUsedPrice again if the switch was already on.
        if (bean.getDeducted_integral() == 0) {
            tvUsedPrice.setVisibility(View.GONE);
            orderSwitch.setEnabled(false);
        } else {
            tvUsedPrice.setVisibility(View.VISIBLE);
            tvUsedPrice.setText("-¥" + bean.getDeducted_money());
            orderSwitch.setEnabled(true);
        }
        // The server's order_price replaces the displayed total and keeps the ¥ prefix, which
        // addSuccess strips.
        tvRealPrice.setText("¥" + bean.getOrder_price());
        if (is_switch == 1) {
            tvUsedPrice.setVisibility(View.VISIBLE);
        } else {
            tvUsedPrice.setVisibility(View.GONE);

        }
        tvTips2.setText("购买后可获得" + bean.getConsume_integral() + "积分");
    }

    @Override
    public void codeSuccess(DiscountCodeBean bean) {
        dialog.dismiss();
        fragment.dismiss();
        // Remembered so that later points checks also subtract the code's amount.
        coupon_minus = bean.getMinus();
        if (bean.getCheckData().getDeducted_integral() == 0) {
            orderSwitch.setEnabled(false);
        } else {
            orderSwitch.setEnabled(true);
        }
        tvUsedNum.setText(bean.getCheckData().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + bean.getCheckData().getConsume_integral() + "积分");
        tvAdd.setVisibility(View.GONE);
        llDiscount.setVisibility(View.VISIBLE);
        tvDiscountName.setText(bean.getTip());
        tvDiscountPrice.setText(bean.getMinus_name());
        // Shows order_price exactly as returned, without adding a ¥ prefix.
        tvRealPrice.setText(bean.getOrder_price());
    }

    @Override
    public void addSuccess(String order_sn) {
        //生成订单的回调
        if (openType != -1) {
            if (openType == 3) {
                Constants.ORDER_TYPE = "package";
            } else {
                Constants.ORDER_TYPE = "course";
                Constants.ORDER_COURSE_TYPE = openType;
            }
        }

        // Decides from the displayed total: it drops the first character and parses the rest.
        // "¥0.00" becomes 0.0, so payment is skipped and the bought item opens directly.
        if (Double.parseDouble(tvRealPrice.getText().toString().substring(1, tvRealPrice.getText().toString().length())) == 0) {
            dialog.dismiss();
            goActivity();
            return;
        }

        // Kept in a field because payWechat and payAlipay read it after the payment presenter
        // answers.
        this.order_sn = order_sn;

        if ("wechat".equals(payType)) {
            payPresenter.load(this.order_sn);
        } else if ("alipay".equals(payType)) {
            //支付宝支付
            alipayPresenter.load(this.order_sn);
        }
    }

    @Override
    public void paySuccess(WechatPayOrderBean bean) {
        dialog.dismiss();
        payWechat(bean);
    }

    @Override
    public void alipaySuccess(String bean) {
        dialog.dismiss();
        payAlipay(bean);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
        // A rejected code is forgotten so that the next order is not created with it. Other errors
        // keep it.
        if ("优惠码错误".equals(msg)) {
            coupon_code = null;
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Handles messages whose what is 1 and whose obj is a result map. It ignores any other what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("alipay_result", msg.obj + "");

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功后。重新跳转该界面
                        goActivity();
                        ToastUtil.showShortToast(ConfirmOrderActivity.this, "支付成功");
                        // On success it first opens the bought item, then leaves this screen.
                        onBackPressed();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付
     *
     * @param bean
     */
    public void payAlipay(String bean) {
        Bundle bundle = new Bundle();
        // Here the presenter's string is itself the page to open, sent with open_type 2.
        bundle.putString("payUrl", bean);
        bundle.putString("order_sn", order_sn);
        bundle.putInt("open_type", 2);
        StartActivityUtil.start(this, H5PayActivity.class, bundle);
    }

    /**
     * 支付成功后的对应跳转
     */
    private void goActivity() {
        // Both extras come from Constants, so the values set in initView and addSuccess decide the
        // target.
        Bundle bundle = new Bundle();
        bundle.putInt("id", Constants.ORDER_ID);
        bundle.putInt("type", Constants.ORDER_COURSE_TYPE);

        // equals is called on Constants.ORDER_TYPE, so it must be non-null here. Course types
        // other than 1 and 2 open nothing.
        if (Constants.ORDER_TYPE.equals("course")) {
            if (Constants.ORDER_COURSE_TYPE == 1) {
                //直播回放课程
                StartActivityUtil.start(ConfirmOrderActivity.this, ClassDetailActivity.class, bundle);
            } else if (Constants.ORDER_COURSE_TYPE == 2) {
                //音频
                StartActivityUtil.start(ConfirmOrderActivity.this, AudioClassActivity.class, bundle);
            }
        } else if (Constants.ORDER_TYPE.equals("usercard")) {
            //会员页面
            StartActivityUtil.start(ConfirmOrderActivity.this, OpenMemberActivity.class);
        } else if (Constants.ORDER_TYPE.equals("package")) {
            // The package page gets the same id and type extras. The member page above gets none.
            StartActivityUtil.start(ConfirmOrderActivity.this, PackageDetailActivity.class, bundle);
        }
    }
}
