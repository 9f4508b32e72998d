/*
 * Drives the settings screen. It fills the bound views in initView, reloads account data through
 * AboutPresenter on every resume, saves the two network switches through PrefUtil, and sends each
 * row click to an activity, dialog or fragment. The presenter answers through the
 * AboutContract.View callbacks, which close the loading dialog and store the AboutBean that the
 * phone and about rows need; until that arrives, those rows ignore clicks. Switch changes can also
 * start or pause stored downloads by walking the DownloadListBean table. The activity is
 * registered with EventBus from onCreate until onDestroy, so the OutEventBus handler only runs
 * during that span.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AboutBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.presenter.AboutPresenter;
import com.cylevan.aizhiqu.ui.contract.AboutContract;
import com.cylevan.aizhiqu.ui.fragment.CancellationFragment;
import com.cylevan.aizhiqu.ui.fragment.CleanDataFragment;
import com.cylevan.aizhiqu.ui.fragment.LogOutFragment;
import com.cylevan.aizhiqu.ui.fragment.SaveCodeFragment;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.DataCleanManager;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.CancellationDialog;
import com.cylevan.aizhiqu.widget.enviews.OutEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity implements LogOutFragment.OnClickListener,
        CancellationFragment.OnClickListener, AboutContract.View, CleanDataFragment.OnCleanClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned by SettingActivity_ViewBinding from the layout and set back to null by its unbind,
     * so these must not be used after unbinding.
     */
    TextView tvPhoneNum;
    TextView tvDataSize;
    TextView tvVision;
    Switch switchNetworkVideoAutoPlay;
    Switch switchNotWifiCanDownload;

    private LogOutFragment fragment;
    private CancellationFragment cancellationFragment;
    private CleanDataFragment dataFragment;
    /**
     * Created only in success, so the follow row does nothing before the first load succeeds.
     */
    private SaveCodeFragment codeFragment;
    /**
     * Last AboutBean delivered to success; while it is null the phone and about rows ignore
     * clicks.
     */
    private AboutBean bean;
    /**
     * Created in initView; onResume calls load on it every time the screen comes back.
     */
    private AboutPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dismissed by whichever presenter callback runs (success, networkError, error or
        // showFailed), so each resume shows the dialog until one of them fires.
        dialog.show();
        presenter.load();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.setting);
        // Default label, replaced below when Constants.VERSION_BEAN is non-null.
        tvVision.setText("版本2.64");
        if (Constants.VERSION_BEAN != null){
            tvVision.setText("最新版"+Constants.VERSION_BEAN.getVersion());
            tvVision.setTextColor(getResources().getColor(R.color.theme_blue));
        }
        fragment = new LogOutFragment();
        fragment.setOnLogOutClick(this);
        cancellationFragment = new CancellationFragment();
        cancellationFragment.setOnLogCancellaitonClick(this);
        dataFragment = new CleanDataFragment();
        dataFragment.setListener(this);
        presenter = new AboutPresenter();
        presenter.init(this);
        // Reading the cache size can throw; a failure is only logged and leaves the label as laid
        // out.
        try {
            tvDataSize.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefs hold these flags as ints, with 1 meaning on. The switches are set before the
        // listeners are attached below, so restoring them does not call onCheckedChanged and
        // rewrite prefs or start downloads.
        if (PrefUtil.getNotWifiCanDownload(context) == 1){
            switchNotWifiCanDownload.setChecked(true);
        }
        if (PrefUtil.getNotWifiCanPlay(context) == 1){
            switchNetworkVideoAutoPlay.setChecked(true);
        }
        switchNetworkVideoAutoPlay.setOnCheckedChangeListener(this);
        switchNotWifiCanDownload.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener and are told apart by identity; the play switch only
        // stores 1 or 0.
        if (buttonView == switchNetworkVideoAutoPlay){
            if (isChecked){
                PrefUtil.setNotWifiCanPlay(context,1);
            }else{
                PrefUtil.setNotWifiCanPlay(context,0);
            }
        }else if (buttonView == switchNotWifiCanDownload){
            if (isChecked){
                // Turning on non-Wi-Fi download saves the flag, then scans the table: if any
                // record has status 1 the method returns, otherwise records with status 3 are
                // queued again. Example: statuses [3, 0] queue the first record; [3, 1] queue
                // nothing because the scan returns on the 1.
                PrefUtil.setNotWifiCanDownload(context,1);
                List<DownloadListBean> beans = DataSupport.findAll(DownloadListBean.class);
                // A null or empty table leaves only the saved flag.
                if (beans == null ||  beans.size() == 0)return;
                for (int i=0; i<beans.size(); i++){
                    if (beans.get(i).getHasDownload() == 1)return;
                }
                for (int i=0; i<beans.size(); i++){
                    if (beans.get(i).getHasDownload() == 3||beans.get(i).getHasDownload() == 1){
                        // Video records keep an encrypted download_path that is decrypted with the
                        // fixed DES key and queued with type 1; other records use transcoding_path
                        // directly with type 2. pauseDownload repeats the same split.
                        if (beans.get(i).getClassType() == Constants.CLASS_TYPE_VIDEO){
                            String decrypt_url = null;
                            try {
                                // A failed decrypt is only logged, so decrypt_url stays null and
                                // is still passed to MyApplication.
                                decrypt_url = Utils.decryptDES(beans.get(i).getDownload_path(),"12345678");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyApplication.addDownloadUrl(decrypt_url,beans.get(i).getVid(),
                                    beans.get(i).getParentPosition(),
                                    beans.get(i).getOwnPosition(),1);
                            MyApplication.startDownload(decrypt_url);
                        }else {
                            MyApplication.addDownloadUrl(beans.get(i).getTranscoding_path(),beans.get(i).getVid(),
                                    beans.get(i).getParentPosition(),
                                    beans.get(i).getOwnPosition(),2);
                            MyApplication.startDownload(beans.get(i).getTranscoding_path());
                        }
                    }
                }
            }else{
                // Turning it off pauses active downloads only when the device is not on Wi-Fi at
                // that moment.
                PrefUtil.setNotWifiCanDownload(context,0);
                if (!NetWorkUtil.isWifiConnected(context)){
                    pauseDownload();
                }
            }
        }
    }

    /**
     * 暂停所有下载
     */
    private void pauseDownload() {
        // Pauses every record with status 1, deriving the URL and type exactly as the resume path
        // does so both sides use matching values.
        List<DownloadListBean> beans = DataSupport.findAll(DownloadListBean.class);
        if (beans == null ||  beans.size() == 0)return;
        for (int i=0; i<beans.size(); i++){
            if (beans.get(i).getHasDownload() == 1){
                if (beans.get(i).getClassType() == Constants.CLASS_TYPE_VIDEO){
                    String decrypt_url = null;
                    try {
                        decrypt_url = Utils.decryptDES(beans.get(i).getDownload_path(),"12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyApplication.pauseDownload(decrypt_url,1);
                }else {
                    MyApplication.pauseDownload(beans.get(i).getTranscoding_path(),2);
                }
            }
        }
    }

    /**
     * Bound to nine rows by SettingActivity_ViewBinding through a debouncing listener; any other
     * id falls through the switch untouched.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_phone:
                //手机号
                if (bean == null) {
                    break;
                }
                bundle = new Bundle();
                // mobile_bind 1 sends is_bind 2 with the current number; any other value sends
                // is_bind 1 and no number.
                if (bean.getMobile_bind() == 1) {
                    bundle.putInt("is_bind", 2);
                    bundle.putString("phone_num", bean.getUser_mobile());
                } else {
                    bundle.putInt("is_bind", 1);
                }
                StartActivityUtil.start(this, BindingPhoneActivity.class, bundle);
                break;
            case R.id.rl_about_us:
                // 关于
                if (bean == null) {
                    break;
                }
                bundle = new Bundle();
                // open_type 2 hands the about text from the bean to NoticeDetailActivity as
                // content.
                bundle.putInt("open_type", 2);
                bundle.putString("content", bean.getAboutus());
                StartActivityUtil.start(this, NoticeDetailActivity.class, bundle);
                break;
            case R.id.rl_focus_wechat:
                //微信
                if (codeFragment != null) {
                    codeFragment.show(getSupportFragmentManager(),"");
                }
                break;
            case R.id.tv_exit:
                //退出
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_clean_data:
                //清理缓存
                dataFragment.show(getSupportFragmentManager(), "");

                break;
            case R.id.rl_vision:
                StartActivityUtil.start(context, AppVersionActivity.class);
                break;
            case R.id.rl_user_agreement:
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ApiUtil.USER_URL);
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy:
                Intent intentPrivacy = new Intent();
                intentPrivacy.setClass(context, WebActivity.class);
                intentPrivacy.putExtra("title", "隐私政策");
                intentPrivacy.putExtra("url", ApiUtil.PRIVACY_URL);
                startActivity(intentPrivacy);
                break;
            case R.id.rl_cancellation_account:
                // Account cancellation continues in onEvent, which shows cancellationFragment when
                // an OutEventBus event is posted.
                CancellationDialog cancellationDialog = new CancellationDialog(this);
                cancellationDialog.show();
                break;
        }
    }

    @Override
    public void onLogOutClick() {
        // Signs out by storing an empty token, opens login, then leaves this screen.
        ToastUtil.showShortToast(this, "退出登录成功");
        PrefUtil.setToken(context, "");
        StartActivityUtil.start(context, LoginActivity.class);
        onBackPressed();
    }

    @Override
    public void setOnLogCancellaitonClick() {
        // Same sign-out steps as logout, run when the cancellation fragment confirms.
        ToastUtil.showShortToast(this, "注销成功");
        PrefUtil.setToken(context, "");
        StartActivityUtil.start(context, LoginActivity.class);
        onBackPressed();
    }



    /**
     * No thread mode is given, so EventBus calls this on the posting thread; showing the fragment
     * needs the event posted from the main thread.
     */
    @Subscribe
    public void onEvent(OutEventBus outEventBus) {
        cancellationFragment.show(getSupportFragmentManager(), "");
    }


    @Override
    public void success(AboutBean aboutBean) {
        dialog.dismiss();
        // Rebuilt on every successful load, replacing the previous fragment and bean.
        codeFragment = SaveCodeFragment.instance(aboutBean.getWechat(),getString(R.string.focus_tips),0);
        bean = aboutBean;
        if (aboutBean.getMobile_bind() == 1) {
            tvPhoneNum.setText(aboutBean.getUser_mobile());
        } else {
            tvPhoneNum.setText(R.string.binding_phone);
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
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onCleanClick() {
        //清楚缓存
        DataCleanManager.clearAllCache(context);
        // The label is set to a fixed zero rather than measured again.
        ToastUtil.showShortToast(context, "清除缓存成功");
        tvDataSize.setText("0.00MB");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
