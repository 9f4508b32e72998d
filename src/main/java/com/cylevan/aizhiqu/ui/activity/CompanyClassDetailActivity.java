/*
 * Shows the details of one course offered through an organisation and opens the course screen from
 * it. initView requests the details with cid and sid, and keeps id and type from the intent for
 * navigation. success fills in the banner, title, media icon, price, organisation name and start
 * and end times. A click on the course row opens the video or audio course screen, and onResume
 * shows or hides the shared "audio" float window according to a global state flag.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.CompanyClassDetail;
import com.cylevan.aizhiqu.presenter.CompanyClassDetailPresenter;
import com.cylevan.aizhiqu.ui.contract.CompanyClassDetailContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;

public class CompanyClassDetailActivity extends BaseActivity implements CompanyClassDetailContract.View {

    AppCompatImageView ivImg;
    RelativeLayout rlTag;
    TextView tvName;
    TextView tvSeeNum;
    AppCompatImageView ivPlayType;
    TextView tvMoney;
    TextView tvCompanyName;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * id and type are passed on unchanged to the course screen that onViewClicked opens.
     */
    private int id;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_class_detail;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("企业开通");
        // cid and sid are used only for the detail request; missing extras default to 0.
        int cid = getIntent().getIntExtra("cid", 0);
        int sid = getIntent().getIntExtra("sid", 0);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        CompanyClassDetailPresenter presenter = new CompanyClassDetailPresenter();
        presenter.init(this);
        dialog.show();
        presenter.load(cid, sid);
    }

    @Override
    public void success(CompanyClassDetail companyClassDetail) {
        dialog.dismiss();
        GlideUtil.load(context, companyClassDetail.getCourse().getBanner(), ivImg);
        tvName.setText(companyClassDetail.getCourse().getTitle());
        // Goods types other than video and audio leave the icon as the layout set it.
        if (companyClassDetail.getCourse().getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (companyClassDetail.getCourse().getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
        // A price that parses to zero shows the free label. Any other price shows the raw string
        // after a yuan sign, so "19.9" becomes "¥19.9" and "0.00" shows as free.
        tvMoney.setText(Double.parseDouble(companyClassDetail.getCourse().getPrice()) == 0 ? "免费" :
                "¥"+companyClassDetail.getCourse().getPrice());
        tvCompanyName.setText(companyClassDetail.getAgency_name());
        tvStartTime.setText(companyClassDetail.getCourse().getCreate_time());
        tvEndTime.setText(companyClassDetail.getCourse().getExpire_time());
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String error) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, error);
    }

    @Override
    public void showFailed(String failed) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, failed);
    }

    /**
     * Navigation uses the type from the intent, not the goods type in the response. The video type
     * opens ClassDetailActivity, and any other value opens AudioClassActivity.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        if (type == Constants.CLASS_TYPE_VIDEO) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLOAT_STATE 1 hides the "audio" float window. FLOAT_STATE 2 shows it and calls
        // MyApplication.startAudioFloat. Other values leave it alone, and each branch is skipped
        // when no window is registered under that tag.
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
    }
}
