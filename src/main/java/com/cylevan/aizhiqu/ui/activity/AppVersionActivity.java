/*
 * initView builds the version screen and shows any cached result. It then calls the presenter with
 * the loading dialog shown. Every presenter callback dismisses the dialog, and versionSuccess also
 * updates the cache and the label.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.widget.TextView;

import com.cylevan.aizhiqu.BuildConfig;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.presenter.AppVersionPresenter;
import com.cylevan.aizhiqu.ui.contract.AppVersionContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.ToastUtil;

/**
 * Shows the installed version and the latest one from APP_VERSION (first the one MainActivity kept
 * in Constants.VERSION_BEAN, then the fresh answer). A latest version above the installed one is
 * kept in Constants.VERSION_BEAN, as MainActivity does.
 */
public class AppVersionActivity extends BaseActivity implements AppVersionContract.View {

    private TextView tvCurrent;
    private TextView tvLatest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_version;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.app_version);
        tvCurrent = findViewById(R.id.tv_current);
        tvLatest = findViewById(R.id.tv_latest);
        tvCurrent.setText("当前版本" + BuildConfig.VERSION_NAME);
        // The cached bean gives a result at once; the network answer replaces the label when it
        // arrives.
        if (Constants.VERSION_BEAN != null) {
            showLatest(Constants.VERSION_BEAN);
        }
        AppVersionPresenter presenter = new AppVersionPresenter();
        presenter.init(this);
        // dialog comes from BaseActivity, and each of the four callbacks below dismisses it.
        dialog.show();
        presenter.load();
    }

    private void showLatest(AppVersionBean bean) {
        // Versions are compared as decimals, so "1.5" against an installed "1.4" shows the
        // new-version text. "1.10" parses as 1.1 and counts as older than "1.9". A value with two
        // dots, such as "1.2.3", throws NumberFormatException.
        if (Double.parseDouble(bean.getVersion()) > Double.parseDouble(BuildConfig.VERSION_NAME)) {
            tvLatest.setText("发现新版本" + bean.getVersion());
            tvLatest.setTextColor(getResources().getColor(R.color.theme_blue));
        } else {
            tvLatest.setText("已是最新版本");
        }
    }

    @Override
    public void versionSuccess(AppVersionBean appVersion) {
        dialog.dismiss();
        // An answer that is older than or equal to the installed version leaves
        // Constants.VERSION_BEAN as it was.
        if (Double.parseDouble(appVersion.getVersion()) > Double.parseDouble(BuildConfig.VERSION_NAME)) {
            Constants.VERSION_BEAN = appVersion;
        }
        showLatest(appVersion);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkError() {
        // A network error shows no toast, and the label keeps whatever it showed before.
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }
}
