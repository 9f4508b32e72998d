/*
 * Shows one course package: it loads the package's detail by the "id" extra through
 * PackageDetailPresenter, fills a header and a two-column grid of the package's courses, and
 * drives the share, home, VIP and buy buttons. success() stores the PackageDetailBean, refills the
 * list the adapter holds, sets classBean from package_info, then calls load() and sets up the
 * buttons. onViewClicked reads detailBean and classBean, so buying can only work after a first
 * success. A free package is ordered in place through AddOrderPresenter, whose addSuccess marks it
 * as bought, while paid and VIP purchases open other activities. Every callback dismisses the
 * loading dialog that is shown before each request.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
import com.cylevan.aizhiqu.presenter.AddOrderPresenter;
import com.cylevan.aizhiqu.presenter.PackageDetailPresenter;
import com.cylevan.aizhiqu.ui.adapter.GoodClassAdapter;
import com.cylevan.aizhiqu.ui.contract.AddOrderContract;
import com.cylevan.aizhiqu.ui.contract.PackDetailContract;
import com.cylevan.aizhiqu.ui.fragment.ShareFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class PackageDetailActivity extends BaseActivity implements PackDetailContract.View, BaseQuickAdapter.OnItemClickListener, AddOrderContract.View {


    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.iv_bg)
    AppCompatImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    /**
     * Passed this through init, so its results come back through this class's
     * PackDetailContract.View methods, success among them.
     */
    private PackageDetailPresenter presenter;
    private AddOrderPresenter addOrderPresenter;
    /**
     * The adapter holds this same instance, so success() refills it in place with clear and addAll
     * and never replaces it.
     */
    private List<ClassBean> list = new ArrayList<>();
    private GoodClassAdapter adapter;
    private int id;
    /**
     * Null until the first success(). classBean is then its package_info, and load() and the price
     * checks read that.
     */
    private PackageDetailBean detailBean;
    private ClassBean classBean;
    /**
     * Created once in initView, and every success() hands it the latest detail to share.
     */
    private ShareFragment shareFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.package_detail);

        // Turns the toolbar subtitle into the share button: a 20 pixel right margin and the share
        // icon, with clicks handled in onViewClicked.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        params.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(params);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);

        // The id is 0 when the extra is missing. The field keeps this value until a new intent,
        // and tv_buy_vip copies it into Constants.ORDER_ID.
        id = getIntent().getIntExtra("id", 0);
        presenter = new PackageDetailPresenter();
        presenter.init(this);
        addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.init(this);


        //设置布局管理器
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加间距线
        recyclerView.addItemDecoration(Utils.setSpcae(context));
        // The adapter gets the shared list, and load() calls notifyDataSetChanged after success()
        // refills it.
        adapter = new GoodClassAdapter(R.layout.item_good_class, list, 100);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size lets the RecyclerView skip measuring itself again when only item content
        // changes.
        recyclerView.setHasFixedSize(true);
        // Shown before each load, and dismissed by whichever callback the presenter calls.
        dialog.show();
        presenter.load(id);

        shareFragment = new ShareFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The field takes the new id, so tv_buy_vip stores the package now shown.
        id = intent.getIntExtra("id", 0);
        dialog.show();
        presenter.load(id);
    }

    /**
     * Needs classBean to be set, so only success() calls it.
     */
    private void load() {
        GlideUtil.load(this, classBean.getBanner(), ivBg);
        tvName.setText(classBean.getTitle());
        // An empty or missing description hides the view so it leaves no blank gap.
        if (classBean.getDesc() == null || TextUtils.isEmpty(classBean.getDesc())) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(classBean.getDesc());
        }


        // The price string is parsed, so "0" and "0.00" both count as free and get the free label,
        // while "99.5" shows as "¥99.5".
        if (Double.parseDouble(classBean.getPrice()) == 0) {
            tvMoney.setText("免费");
        } else {
            tvMoney.setText("¥" + classBean.getPrice());
        }
        tvSeeNum.setText("包含" + classBean.getCourse_num() + "门课程");
        adapter.notifyDataSetChanged();
    }

    /**
     * The toolbar subtitle and tv_share both open the same share dialog.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.tv_go_home, R.id.tv_buy_vip, R.id.tv_buy_now, R.id.tv_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_go_home:
                StartActivityUtil.start(context, MainActivity.class);
                // Starts MainActivity and then leaves this screen.
                onBackPressed();
                break;
            case R.id.tv_buy_now:
                // detailBean is null until the first success, and the button does nothing until
                // then. When isBuy is 1 it does nothing either. A free package orders directly
                // through addOrderPresenter, and a paid one goes to ConfirmOrderActivity.
                if (detailBean != null && detailBean.getIsBuy() == 0) {
                    if (Double.parseDouble(classBean.getPrice()) == 0) {
                        dialog.show();
                        // On success addSuccess marks the package as bought, and on failure error
                        // or showFailed shows a toast.
                        addOrderPresenter.load(null, detailBean.getPackage_info().getId(), 0, "package");
                    } else {
                        Bundle bundle = new Bundle();
                        // ConfirmOrderActivity gets the package's id from package_info and the
                        // order type "package".
                        bundle.putInt("item_id", detailBean.getPackage_info().getId());
                        bundle.putString("order_type", "package");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_buy_vip:
                // PayStateActivity reads Constants.ORDER_ID after payment, so its goActivity can
                // reopen this package by that id.
                Constants.ORDER_ID=id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 3);
                StartActivityUtil.start(context, OpenMemberActivity.class, bundle);
                break;
        }
    }

    @Override
    public void success(PackageDetailBean data) {
        dialog.dismiss();
        detailBean = data;
        // Clearing first keeps a reload from adding the old courses a second time.
        list.clear();
        list.addAll(detailBean.getCourse_list());
        classBean = detailBean.getPackage_info();
        load();
        shareFragment.setDetailBean(data);
        // VIP users get a non-clickable button.
        if (data.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
        } else {
            // For non-VIP users the VIP button shows only when vip_switch is not 0.
            if (data.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            // An isBuy value other than 0 or 1 leaves the button text as it was.
            if (data.getIsBuy() == 1) {
                tvBuyNow.setText("已购买");
            } else if (data.getIsBuy() == 0) {
                if (Double.parseDouble(classBean.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    @Override
    public void addSuccess(String result) {
        dialog.dismiss();
        tvBuyNow.setText("已购买");
        // Setting isBuy to 1 makes later tv_buy_now clicks do nothing, as if the page had loaded
        // the package as bought.
        detailBean.setIsBuy(1);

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


    /**
     * Opens the course that was tapped, passing its cid as "id" and its goods_type as "type". The
     * video type goes to ClassDetailActivity and any other type to AudioClassActivity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }
}
