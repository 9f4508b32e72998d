/*
 * Drives the profile page: user name, avatar, VIP state, sign-in week, completed-course and
 * integral counts, message badge, and two horizontal strips of recent study records and local
 * downloads. loadData and every onResume reload user preferences and study records through their
 * presenters, whose results come back through the overloaded success methods. A sign-in tap
 * creates a SignPresenter whose success adds the awarded integral and reloads the preferences.
 * onResume also rebuilds the download strip from LitePal rows and works out a size and status for
 * each class. The fragment is registered with EventBus from onCreate to onDestroy: it posts the
 * unread count and listens for Integer events.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.AllNoticeNumBean;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DaySignBean;
import com.cylevan.aizhiqu.model.entity.SignInBean;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.model.entity.UserPrefBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.presenter.SignPresenter;
import com.cylevan.aizhiqu.presenter.StudyRecordPresenter;
import com.cylevan.aizhiqu.presenter.UserPrefPresenter;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.ui.activity.ClassDetailActivity;
import com.cylevan.aizhiqu.ui.activity.CompanyOpenActivity;
import com.cylevan.aizhiqu.ui.activity.CompleteClassActivity;
import com.cylevan.aizhiqu.ui.activity.DownloadDetailActivity;
import com.cylevan.aizhiqu.ui.activity.IntegralDetailActivity;
import com.cylevan.aizhiqu.ui.activity.MyDownloadActivity;
import com.cylevan.aizhiqu.ui.activity.MyOrderActivity;
import com.cylevan.aizhiqu.ui.activity.OpenMemberActivity;
import com.cylevan.aizhiqu.ui.activity.SettingActivity;
import com.cylevan.aizhiqu.ui.activity.ShopNoticeActivity;
import com.cylevan.aizhiqu.ui.activity.StudyHistoryActivity;
import com.cylevan.aizhiqu.ui.adapter.DaySignAdapter;
import com.cylevan.aizhiqu.ui.adapter.MineDownloadedAdapter;
import com.cylevan.aizhiqu.ui.adapter.MineRecordAdapter;
import com.cylevan.aizhiqu.ui.contract.SignContract;
import com.cylevan.aizhiqu.ui.contract.StudyRecordContract;
import com.cylevan.aizhiqu.ui.contract.UserPrefContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MineFragment extends BaseFragment implements UserPrefContract.View, SignContract.View, StudyRecordContract.View, BaseQuickAdapter.OnItemClickListener {
    AppCompatImageView ivHead;
    AppCompatImageView ivHeadBg;
    TextView tvName;
    AppCompatImageView ivVip;
    TextView tvOvertime;
    TextView tvOpenVip;
    TextView tvComplete;
    TextView tvIntegral;
    TextView tvSign;
    RecyclerView recyclerView;
    TextView tvMessagePot;
    TextView tvMessageNum;
    RelativeLayout rlMyVip;
    AppCompatImageView ivUp;
    RecyclerView recyclerRecord;
    LinearLayout llComplete;
    RecyclerView recyclerDownload;
    TextView tvRedPoint;

    /**
     * Hides the dialog field inherited from BaseFragment; every show and dismiss in this class
     * acts on this instance, built in initView.
     */
    private LoadingDailog dialog;
    private UserPrefPresenter prefPresenter;
    private DaySignAdapter adapter;
    /**
     * Days of the current week from getWeek, shown as one row of the 7-column grid.
     */
    private List<DaySignBean> list = new ArrayList<>();
    private int vipState = 0; // 0从未开通,-1已到期,1会员生效中,2永久有效
    private MineRecordAdapter recordAdapter;
    private StudyRecordPresenter recordPresenter;
    /**
     * The record and download strips hold at most six entries each, while their adapters get the
     * full count through setSize.
     */
    private List<StudyRecordBean> recordBeanList = new ArrayList<>();
    List<ClassDetailBean> downloadList = new ArrayList<>();
    private MineDownloadedAdapter downloadedAdapter;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void loadData() {
        initImmersionBar();
        // Only the preference callbacks dismiss the dialog; the study-record success leaves it as
        // it is.
        dialog.show();
        prefPresenter.load();
        recordPresenter.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An update arrow shows while Constants.VERSION_BEAN is set; onMessageEvent can also show
        // it later.
        if (Constants.VERSION_BEAN != null) {
            ivUp.setVisibility(View.VISIBLE);
        }
        // Reloading here refreshes the counts and the sign state each time the page comes back
        // into view.
        prefPresenter.load();
        recordPresenter.load();

        downloadList.clear();
        // All downloaded classes are read again from the LitePal table on each resume, so the
        // strip follows changes made on other screens.
        List<ClassDetailBean> findAll = DataSupport.findAll(ClassDetailBean.class);
        // With 8 stored classes, the first 6 are kept and setSize(8) gets the real total.
        if (findAll.size() > 5) { // 下载总数大于5时
            downloadList.addAll(findAll.subList(0, 6));
        } else {
            downloadList.addAll(findAll);
        }
        downloadedAdapter.setSize(findAll.size());
        if (downloadList.size() == 0) { // 无下载，隐藏
            recyclerDownload.setVisibility(View.GONE);
        } else { // 处理数据
            // Only the first five entries get a size and status; the sixth is left as read, and a
            // tap on position 5 opens MyDownloadActivity.
            for (int i = 0; i < downloadList.size(); i++) {
                if (i == 5) {
                    break;
                }
                // size sums the item sizes counted below; flag and allFlag record whether any item
                // of the class has hasDownload 1, or 3 or 4.
                double size = 0;
                int flag = 0;
                int allFlag = 0;
                if (downloadList.get(i).getGoods_type() == Constants.CLASS_TYPE_VIDEO) { // 视频
                    List<VideoBean> findVideo = DataSupport.select("*").where("cid = ?", "" + downloadList.get(i).getCid()).find(VideoBean.class);
                    for (int v = 0; v < findVideo.size(); v++) {
                        // A video counts only when its status is 2 and its file still exists;
                        // audio items only check the status. A size string that is not a number
                        // throws NumberFormatException.
                        if (findVideo.get(v).getHasDownload() == 2 && FileUtil.exist(findVideo.get(v).getVideoPath())) { // 统计已下载的大小
                            size += Double.parseDouble(findVideo.get(v).getSize());
                        }
                        if (findVideo.get(v).getHasDownload() == 1) {
                            flag = 1;
                        }
                        if (findVideo.get(v).getHasDownload() == 3 || findVideo.get(v).getHasDownload() == 4) {
                            allFlag = 1;
                        }
                    }
                } else if (downloadList.get(i).getGoods_type() == Constants.CLASS_TYPE_AUDIO) { // 音频
                    List<AudioBean> findAudio = DataSupport.select("*").where("cid = ?", "" + downloadList.get(i).getCid()).find(AudioBean.class);
                    for (int a = 0; a < findAudio.size(); a++) {
                        if (findAudio.get(a).getHasDownload() == 2) {
                            size += Double.parseDouble(findAudio.get(a).getSize());
                        }
                        if (findAudio.get(a).getHasDownload() == 1) {
                            flag = 1;
                        }
                        if (findAudio.get(a).getHasDownload() == 3 || findAudio.get(a).getHasDownload() == 4) {
                            allFlag = 1;
                        }
                    }
                }

                // Rounds half up to two decimals, so a sum of 12.3456 is stored as 12.35.
                BigDecimal bigDecimal = new BigDecimal(size);
                double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                downloadList.get(i).setDownloadSize(value);

                // flag is applied last and wins: one item at 1 and another at 3 give
                // setDownloadComplete(1). With neither flag set, the value read from the database
                // stays.
                if (allFlag == 1) {
                    downloadList.get(i).setDownloadComplete(2);
                }
                if (flag == 1) {
                    downloadList.get(i).setDownloadComplete(1);
                }
            }
            recyclerDownload.setVisibility(View.VISIBLE);
            downloadedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 状态栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this);
    }

    @Override
    public void initView() {
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog = new LoadingDailog.Builder(getActivity()).setMessage("加载中...").setCancelable(true)
                .setCancelOutside(false).create();
        prefPresenter = new UserPrefPresenter();
        prefPresenter.init(this);
        recordPresenter = new StudyRecordPresenter();
        recordPresenter.init(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        adapter = new DaySignAdapter(R.layout.item_day_sign, list);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager recordManager = new LinearLayoutManager(context);
        recordManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecord.setLayoutManager(recordManager);
        recordAdapter = new MineRecordAdapter(R.layout.item_mine_record, recordBeanList);
        recyclerRecord.setAdapter(recordAdapter);
        // Both strips share this fragment as click listener; onItemClick tells them apart by the
        // adapter instance.
        recordAdapter.setOnItemClickListener(this);

        LinearLayoutManager downloadManager = new LinearLayoutManager(context);
        downloadManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerDownload.setLayoutManager(downloadManager);
        downloadedAdapter = new MineDownloadedAdapter(R.layout.item_mine_download, downloadList);
        recyclerDownload.setAdapter(downloadedAdapter);
        downloadedAdapter.setOnItemClickListener(this);
    }

    /**
     * Each pair of case labels sends two different views to the same screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_enterprise_open: // 企业开通
            case R.id.tv_company:
                StartActivityUtil.start(getActivity(), CompanyOpenActivity.class);
                break;
            case R.id.tv_sign: // 签到
                // A new presenter is made on each tap. Its success reloads preferences, which
                // dismisses the dialog and greys out the button.
                SignPresenter presenter = new SignPresenter();
                presenter.init(this);
                dialog.show();
                presenter.load();
                break;
            case R.id.rl_message_center: // 消息中心
            case R.id.rl_message:
                StartActivityUtil.start(getActivity(), ShopNoticeActivity.class);
                break;
            case R.id.rl_my_vip: // 我的VIP会员
            case R.id.tv_vip:
                StartActivityUtil.start(getActivity(), OpenMemberActivity.class);
                break;
            case R.id.rl_setting2: // 设置
            case R.id.rl_setting:
                StartActivityUtil.start(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_study_record: // 学习记录
            case R.id.ll_record:
                StartActivityUtil.start(getActivity(), StudyHistoryActivity.class);
                break;
            case R.id.rl_my_order: // 我的订单
            case R.id.tv_order:
                StartActivityUtil.start(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_complete: // 完课证书
                StartActivityUtil.start(context, CompleteClassActivity.class);
                break;
            case R.id.ll_integral: // 积分记录
                StartActivityUtil.start(getActivity(), IntegralDetailActivity.class);
                break;
            case R.id.ll_download: // 我的下载
                StartActivityUtil.start(getActivity(), MyDownloadActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(UserPrefBean userPrefBean) {
        dialog.dismiss();
        tvName.setText(userPrefBean.getUser().getNickname());
        // 头像
        GlideUtil.loadHead(context, userPrefBean.getUser().getFace(), ivHead);
        // 处理vip状态
        vipState = userPrefBean.getVip(); // 0从未开通,-1已到期,1会员生效中,2永久有效
        // Values other than 0, -1, 1 and 2 leave the VIP views as they were. 1 and 2 put back the
        // crown that -1 turned gray.
        if (userPrefBean.getVip() == 0) {
            ivVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.GONE);
            tvOpenVip.setVisibility(View.VISIBLE);
        } else if (userPrefBean.getVip() == -1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_gray);
            tvOpenVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(userPrefBean.getExpire_time() + "已到期");
        } else if (userPrefBean.getVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.bg_vip_badge);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOpenVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(userPrefBean.getExpire_time() + " " + "到期");
        } else if (userPrefBean.getVip() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.bg_vip_badge);
            tvOvertime.setVisibility(View.GONE);
            tvOpenVip.setVisibility(View.GONE);
        }
        // Only an explicit 0 hides the VIP row; a null value or any other value shows it.
        if (userPrefBean.getHavecard() != null && userPrefBean.getHavecard() == 0) {
            rlMyVip.setVisibility(View.GONE);
        } else {
            rlMyVip.setVisibility(View.VISIBLE);
        }
        // The numbers are turned into strings on purpose, because setText with an int looks up a
        // string resource id.
        tvComplete.setText(userPrefBean.getStudy_complete() + "");
        tvIntegral.setText(userPrefBean.getNow_integral() + "");

        // Once signed in, the button says so, ignores taps and is drawn at 60% opacity.
        if (userPrefBean.getIs_sign() == 1) {
            tvSign.setText("已签到");
            tvSign.setClickable(false);
            tvSign.setAlpha(0.6f);
        } else {
            tvSign.setText("签到");
            tvSign.setClickable(true);
            tvSign.setAlpha(1f);
        }
        list.clear();
        list.addAll(userPrefBean.getWeek());
        adapter.notifyDataSetChanged();
        // 处理小红点
        AllNoticeNumBean allNoticeNumBean = new AllNoticeNumBean();
        // The dot shows when either count is non-zero; a null count counts as 0. A count is posted
        // every time, 0 when there is nothing new, so subscribers can clear their badge.
        int commentNum = userPrefBean.getNew_comment_num() == null ? 0 : userPrefBean.getNew_comment_num();
        int messageNum = userPrefBean.getMessage_num() == null ? 0 : userPrefBean.getMessage_num();
        if (commentNum != 0 || messageNum != 0) {
            tvMessagePot.setVisibility(View.VISIBLE);
            // The addition happens before the string join, so 2 comments and 3 messages show "5",
            // not "23".
            tvMessageNum.setText(commentNum + messageNum + "");
            allNoticeNumBean.setNum(commentNum + messageNum);
        } else {
            tvMessagePot.setVisibility(View.GONE);
            allNoticeNumBean.setNum(0);
        }
        EventBus.getDefault().post(allNoticeNumBean);
    }

    @Override
    public void success(SignInBean signInBean) {
        ToastUtil.showShortToast(context, signInBean.getMsg());
        // The current text is parsed as an integer, so "120" plus an award of 5 shows "125"; text
        // that is not a plain integer throws NumberFormatException.
        tvIntegral.setText((Integer.parseInt(tvIntegral.getText().toString()) + signInBean.getData()) + "");
        // The reload brings back the server's sign state and total and dismisses the dialog shown
        // for the sign request.
        prefPresenter.load();
    }

    @Override
    public void success(List<StudyRecordBean> list) {
        // An empty result only hides the strip; recordBeanList keeps its earlier entries.
        if (list.size() == 0) {
            recyclerRecord.setVisibility(View.GONE);
        } else {
            recyclerRecord.setVisibility(View.VISIBLE);
            recordBeanList.clear();
            // Same rule as the download strip: 9 records keep the first 6, and setSize(9) gets the
            // full count.
            if (list.size() > 5) { // 总数大于5时取前6条
                recordBeanList.addAll(list.subList(0, 6));
            } else {
                recordBeanList.addAll(list);
            }
            recordAdapter.setSize(list.size());
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
        tokenError(message, getActivity());
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the sign-grid field, and identity comparison decides which
        // strip was tapped.
        if (adapter == recordAdapter) {
            // Position 5 is the sixth entry kept above; it opens the full history instead of one
            // course.
            if (position == 5) { // 点击最后一个item（查看全部记录）
                StartActivityUtil.start(getActivity(), StudyHistoryActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // Records pass "id" and "type", while downloads below pass "cid", "type" and
                // "title"; each key set must match what the target activity reads.
                bundle.putInt("id", recordBeanList.get(position).getCid());
                bundle.putInt("type", recordBeanList.get(position).getGoods_type());
                // Any type other than the video constant opens the audio screen.
                if (recordBeanList.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
                    StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
                } else {
                    StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
                }
            }
        } else if (adapter == downloadedAdapter) {
            if (position == 5) { // "查看全部" tile, as for the records
                StartActivityUtil.start(getActivity(), MyDownloadActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("cid", downloadList.get(position).getCid());
            bundle.putInt("type", downloadList.get(position).getGoods_type());
            bundle.putString("title", downloadList.get(position).getTitle());
            StartActivityUtil.start(getActivity(), DownloadDetailActivity.class, bundle);
        }
    }

    /**
     * MAIN thread mode is needed because the handler changes a view; only the value 5 does
     * anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == 5) {
            ivUp.setVisibility(View.VISIBLE);
        }
    }
}
