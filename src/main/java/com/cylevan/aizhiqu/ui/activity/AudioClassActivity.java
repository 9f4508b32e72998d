/*
 * Shows one audio course and plays its chapters on a PLVideoTextureView, using course data from a
 * presenter merged with download records stored in LitePal. initView wires the presenters, player
 * listeners, seek bar and speed picker, then calls presenter.load. success, or classNetworkError
 * when replaying a download, fills bean, after which initTab picks the current chapter and initUi
 * gives the player its path. Playback is tracked in mPlayAudio, mPlayPosition and audioState, and
 * each start or pause posts a ClassPlayState on EventBus. Chapter changes post strings such as
 * "1,3". Access checks on is_vip, checkbuy and free gate most starts, and audioStart may first ask
 * about playing off Wi‑Fi.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.ClassPlayState;
import com.cylevan.aizhiqu.presenter.ClassAddOrderPresenter;
import com.cylevan.aizhiqu.presenter.ClassDetailPresenter;
import com.cylevan.aizhiqu.presenter.CourseRecordPresenter;
import com.cylevan.aizhiqu.presenter.SingleClickPresenter;
import com.cylevan.aizhiqu.ui.adapter.AudioDetailAdapter;
import com.cylevan.aizhiqu.ui.contract.ClassAddOrderContract;
import com.cylevan.aizhiqu.ui.contract.ClassDetailContract;
import com.cylevan.aizhiqu.ui.contract.CourseRecordContract;
import com.cylevan.aizhiqu.ui.contract.SingleClickContract;
import com.cylevan.aizhiqu.ui.fragment.NetworkFragment;
import com.cylevan.aizhiqu.ui.fragment.ShareFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.NetworkDetection;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class AudioClassActivity extends BaseActivity implements ClassDetailContract.View, PLOnPreparedListener, PLOnInfoListener,
        PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener, SeekBar.OnSeekBarChangeListener,
        PLOnSeekCompleteListener, CourseRecordContract.View, SingleClickContract.View, ClassAddOrderContract.View, NetworkFragment.OnButtonClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.progress)
    SeekBar progress;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.iv_ban)
    AppCompatImageView ivBanner;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.iv_state)
    AppCompatImageView ivState;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.iv_play)
    AppCompatImageButton ivPlay;
    @BindView(R.id.plVideoView)
    PLVideoTextureView plVideoView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.slidingTab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.ll_class_name)
    LinearLayout llClassName;

    private ClassDetailPresenter presenter;
    private CourseRecordPresenter recordPresenter;
    /**
     * Latest duration in milliseconds read in onInfo; onProgressChanged scales seek-bar values
     * against it, so dragging before any info event maps every value to 0.
     */
    private long mDuration;
    private SingleClickPresenter clickPresenter;
    /**
     * Whole seconds from the most recent generateTime call, or the full duration set in
     * onCompletion. setRecord sends it as the listened time. onInfo formats the duration and then
     * the position, so after an info event it holds the position.
     */
    private int seconds;
    /**
     * Course id from the "id" extra, defaulting to 0; it is also copied into Constants.AUDIO_ID.
     */
    private int id;
    /**
     * Label chosen in the speed picker; setSpeed matches it against the same strings held in
     * optionsItems.
     */
    private String speed;
    /**
     * 滑动条拖动时，延迟200毫秒执行的 Callback
     */
    private Runnable mLastSeekBarRunnable;
    /**
     * Course detail set by success or classNetworkError. Click, seek and event handlers
     * dereference it, so they expect a load to have finished first.
     */
    private ClassDetailBean bean;
    private int type;
    private OptionsPickerView pvOptions;
    private List<String> optionsItems = new ArrayList<>();
    /**
     * 0 after audioPause and 1 after startAudio; repeatWord toggles between them on this value.
     */
    private int audioState = 0;
    private ShareFragment shareFragment;
    private AudioBean downloadBean;
    private AudioBean mPlayAudio;
    /**
     * Stays true until the first successful load, so onResume does not touch the player before
     * then.
     */
    private boolean isFirst = true;
    /**
     * Extra "openType": 1 resumes at Constants.currentPosition on the first connected info event
     * and is then reset to 0. 3 replays downloadBean and skips the network check in audioStart.
     */
    private int openType = 0;
    private NetworkFragment networkFragment;
    /**
     * Index of mPlayAudio within chapter_audio, or -1 when the course has no chapters.
     */
    private int mPlayPosition = -1;
    private ClassAddOrderPresenter addOrderPresenter;
    /**
     * Set to 1 when LitePal holds a course row with the same cid; it is forwarded to
     * SelectDownloadActivity as "is_had".
     */
    private int isHad = 0;
    /**
     * Set to 1 only when the network listener paused playback on a mobile network, so that
     * reconnecting to Wi‑Fi resumes it.
     */
    private int notWifi = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for the two onMessageEvent subscribers; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first load, start is called again only when the player already reports that it
        // is playing.
        if (plVideoView != null && !isFirst && plVideoView.isPlaying()) {
            plVideoView.start();
        }
        // When the floating window registered as "audio" is showing, it is closed through
        // MyApplication on return to this screen.
        if (FloatWindow.get("audio") != null && FloatWindow.get("audio").isShowing()) {
            MyApplication.closeAudioFloat();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets new extras here. They replace id, openType and downloadBean
        // before the reload, and success then rebuilds the tabs and player path.
        id = intent.getIntExtra("id", 0);
        Constants.AUDIO_ID = id;
        openType  = intent.getIntExtra("openType", 0);
        if(openType == 3){
            downloadBean = intent.getParcelableExtra("video_bean");
        }
        // The loading dialog comes from BaseActivity; success, networkError, classNetworkError,
        // error and showFailed each dismiss it.
        dialog.show();
        presenter.load(id);
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        openType  = getIntent().getIntExtra("openType", 0);
        if(openType == 3){
            downloadBean = getIntent().getParcelableExtra("video_bean");
        }
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Constants.AUDIO_ID = id;

        getToolbarTitle().setText(R.string.class_detail);
        // The cast requires toolbarSubtitle to sit directly inside a Toolbar; the 20-pixel end
        // margin is then applied to it.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        layoutParams.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(layoutParams);

        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);

        // The dialog that audioStart shows off Wi‑Fi; its right button calls onRightClick on this
        // activity.
        networkFragment = NetworkFragment.newInstance(Constants.OPEN_BY_AUDIO_PLAY);
        networkFragment.setOnButtonClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Page 1 is the second tab, the directory in tabList order. Swipe-back is turned
                // off on that page and turned back on for every other page.
                if (pos == 1) {
                    AudioClassActivity.this.setSwipeBackEnable(false);
                } else {
                    AudioClassActivity.this.setSwipeBackEnable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each presenter is given this activity as its view, so its results come back through the
        // callback methods implemented below.
        presenter = new ClassDetailPresenter();
        presenter.init(this);

        recordPresenter = new CourseRecordPresenter();
        recordPresenter.init(this);

        clickPresenter = new SingleClickPresenter();
        clickPresenter.init(this);

        addOrderPresenter = new ClassAddOrderPresenter();
        addOrderPresenter.init(this);

        //设置进度条的最大长度
        progress.setMax(1000);
        // With a maximum of 1000 the bar stores per-mille of the duration: for 240000 ms, a value
        // of 500 means 120000 ms.
        progress.setOnSeekBarChangeListener(this);

        plVideoView.setOnPreparedListener(this);
        plVideoView.setOnInfoListener(this);
        plVideoView.setOnCompletionListener(this);
        plVideoView.setOnVideoSizeChangedListener(this);
        plVideoView.setOnErrorListener(this);
        plVideoView.setOnSeekCompleteListener(this);

        // The player starts with an empty path until course data arrives, and setPath copies that
        // same empty path into Constants.AUDIO_PATH.
        setPath("");

        // Static handle to the player; it stays reachable after this activity is gone, which
        // onDestroy depends on when overlays are allowed.
        Constants.PLVIDEO_VIEW = plVideoView;

        // These labels must match the cases in setSpeed exactly. Index 2, "1.0x", is the picker's
        // initial selection.
        optionsItems.add("0.5x");
        optionsItems.add("0.75x");
        optionsItems.add("1.0x");
        optionsItems.add("1.25x");
        optionsItems.add("1.5x");
        optionsItems.add("2.0x");

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            speed = optionsItems.get(options1);
            // options1 indexes optionsItems, so 4 gives "1.5x" and setSpeed then calls
            // setPlaySpeed(1.5f). Calling setSelectOptions keeps the wheel on that item the next
            // time the picker opens.
            tvSpeed.setText(speed);
            setSpeed();
            pvOptions.setSelectOptions(options1);
        })
                .setContentTextSize(20)
                .setSelectOptions(2)
                .setCancelColor(getResources().getColor(R.color.color_text_99))
                .setSubmitColor(getResources().getColor(R.color.color_text_green))
                .setTitleBgColor(getResources().getColor(R.color.color_white))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();

        dialog.show();
        // Runs after all presenters and player listeners exist, because its result drives initTab
        // and initUi.
        presenter.load(id);

        shareFragment = new ShareFragment();

        initNetworkDetection();
    }

    /**
     * Reacts to network type changes for the selected chapter only. A chapter with hasDownload 2
     * whose file exists is left alone. On mobile data with the stored preference at 0, a playing
     * track is paused and flagged in notWifi. On Wi‑Fi, only a track paused that way is restarted,
     * through startAudio, so the confirmation dialog is skipped.
     */
    private void initNetworkDetection() {
        networkDetection = new NetworkDetection(context);
        networkDetection.setOnNetworkChangedListener(networkType -> {
            if (mPlayAudio == null) return;
            if (mPlayAudio.getHasDownload() == 2 && FileUtil.exist(mPlayAudio.getVideoPath()))
                return;
            if (networkDetection.isMobileType()) {//当前时移动网络或者运营商网络
                if (PrefUtil.getNotWifiCanPlay(context) == 0) {
                    if (plVideoView != null && plVideoView.isPlaying()) {
                        audioPause();
                        ToastUtil.showShortToast(context, "当前网络已切换到运营商网络，已暂停播放音频");
                        notWifi = 1;
                    }
                }
            } else if (networkDetection.isWifiType()) {
                if (notWifi == 1) {
                    //连接上wifi，暂停的状态开始播放
                    startAudio();
                    ToastUtil.showShortToast(context, "当前网络为wifi环境，已自动开启播放");
                    notWifi = 0;
                }
            }
        });
    }

    /**
     * Below KitKat it returns true, and from Marshmallow on it uses Settings.canDrawOverlays. In
     * between it uses reflection to read the APP_OPS_SERVICE name, fetch that service and call
     * checkOp with op code 24, the calling uid and the package name. It returns true only when the
     * result equals AppOpsManager.MODE_ALLOWED. Any reflection exception falls through to false.
     */
    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            } else {
                try {
                    Class clazz = Class.forName("android.content.Context");
                    Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                    field.setAccessible(true);
                    // APP_OPS_SERVICE is a static field, so the object argument to get is ignored.
                    // A non-String value returns false.
                    Object fieldValue = field.get(clazz);
                    if ((!(fieldValue instanceof String))) {
                        return false;
                    }
                    String serviceName = (String) fieldValue;
                    Object appOpsManager = clazz.getMethod("getSystemService", new Class[]{String.class})
                            .invoke(context, new Object[]{serviceName});
                    clazz = Class.forName("android.app.AppOpsManager");
                    field = clazz.getDeclaredField("MODE_ALLOWED");
                    field.setAccessible(true);
                    Method method = clazz.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    int mode = (int) method.invoke(appOpsManager, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
                    // MODE_ALLOWED is read the same way, as a static int.
                    int modeAllowed = field.getInt(clazz);
                    return mode == modeAllowed;
                } catch (Exception e) {
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Created in initNetworkDetection; its listener runs the pause and resume logic above.
     */
    private NetworkDetection networkDetection;

    /**
     * Maps the picker label to a rate, so "0.75x" becomes 0.75f. An unmatched label leaves the
     * current rate, and speed must be non-null because a switch on a null String throws.
     */
    private void setSpeed() {
        switch (speed) {
            case "0.5x":
                plVideoView.setPlaySpeed(0.5f);
                break;
            case "0.75x":
                plVideoView.setPlaySpeed(0.75f);
                break;
            case "1.0x":
                plVideoView.setPlaySpeed(1);
                break;
            case "1.25x":
                plVideoView.setPlaySpeed(1.25f);
                break;
            case "1.5x":
                plVideoView.setPlaySpeed(1.5f);
                break;
            case "2.0x":
                plVideoView.setPlaySpeed(2.0f);
                break;
            default:
                break;
        }
    }

    /**
     * Created without a Looper, so it posts to the thread that builds the activity. Seek
     * debouncing and the delayed seeks in addSuccess and onInfo run through it.
     */
    private Handler handler = new Handler() {

    };

    /**
     * Keeps the player path and the static Constants.AUDIO_PATH in step; every chapter change goes
     * through here.
     */
    private void setPath(String path) {
        plVideoView.setVideoPath(path);
        Constants.AUDIO_PATH = path;
    }

    @Override
    public void success(ClassDetailBean bean) {
        dialog.dismiss();
        // The dialog is dismissed before this check, so a null result still clears it.
        if (bean == null) return;

        //查询本地时候有类别
        List<AudioBean> list = new ArrayList<>();
        List<ClassDetailBean> classDetailBeen = DataSupport.findAll(ClassDetailBean.class);
        if(classDetailBeen == null || classDetailBeen.size() == 0 ){
            isHad = 0;
        }else {
            for (int i = 0; i < classDetailBeen.size(); i++) {
                // A stored course with the same cid sets isHad and gathers every stored AudioBean
                // row with that cid into list.
                if (bean.getCid().equals(classDetailBeen.get(i).getCid())) {
                        isHad = 1;
                    List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                    for (int j = 0; j < audioBeans.size(); j++) {
                        if (audioBeans.get(j).getCid().equals(bean.getCid())) {
                            list.add(audioBeans.get(j));
                        }
                    }
                }
            }
        }
        // Local download records are paired with server chapters by vid. A chapter without a
        // local record keeps its server values, and any exception is caught and logged. A course
        // without a chapter list has nothing to pair.
        for(int i = 0; bean.getChapter_audio() != null && i < bean.getChapter_audio().size(); i ++){
            // Copies each chapter's id into vid, so later matching against stored rows and
            // downloadBean can compare vid to id.
            bean.getChapter_audio().get(i).setVid(bean.getChapter_audio().get(i).getId());
            try{
                if(isHad == 1){
                    for (AudioBean local : list) {
                        if (bean.getChapter_audio().get(i).getVid().equals(local.getVid())) {
                            bean.getChapter_audio().get(i).setHasDownload(local.getHasDownload());
                            bean.getChapter_audio().get(i).setVideoPath(local.getVideoPath());
                        }
                    }
                    //已下载且文件存在时播放本地文件
                    if(bean.getChapter_audio().get(i).getHasDownload() == 2 && FileUtil.exist(bean.getChapter_audio().get(i).getVideoPath())){
                        // Replacing transcoding_path with the local file means initUi, next,
                        // previous and completion all play from disk. A chapter with hasDownload 2
                        // and an existing file at its video path switches to that file.
                        bean.getChapter_audio().get(i).setTranscoding_path(bean.getChapter_audio().get(i).getVideoPath());
                    }
                }
            }catch(Exception e){
                Log.d("Exception","数组下标越界");
            }
        }
        this.bean = bean;
        Constants.BANNER_IMG = bean.getBanner();
        // initTab runs before initUi because it sets mPlayAudio and mPlayPosition, and it also
        // returns early when views are unbound. initUi then sets the player path.
        initTab();
        initUi();
        isFirst = false;

        //重听时直接播放
        if(openType == 3){
            // audioState is still 0 here on a fresh screen, so repeatWord starts playback and
            // counts a click when the position is 0.
            repeatWord();
        }
    }

    private void initUi() {
        GlideUtil.load(context, bean.getBanner(), ivBanner);

        //重新听
        if(openType == 3){
            // A replay always plays downloadBean's own path, whatever the course's current chapter
            // is.
            setPath(downloadBean.getVideoPath());
            return;
        }
        if (bean.getCurChannel() != null) {
            // curChannel's path is used as given, without the local-file substitution applied to
            // chapters in success.
            setPath(bean.getCurChannel().getPath());
        } else {
            if(bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0){
                setPath("");
                return;
            }else{
                // With no curChannel the first chapter plays, using its local path when success
                // substituted one.
                setPath(bean.getChapter_audio().get(0).getTranscoding_path());
            }
        }
    }

    /**
     * 根据bean调整界面
     */
    private void initTab() {
        // Returns early when the view binding has not populated the views.
        if (tvTitle == null) return;
        tvTitle.setText(bean.getTitle());
        tvDes.setText(bean.getDesc());
        // The price string is parsed numerically, so "0" and "0.00" both count as free. A null
        // price counts as not free, and a non-numeric one throws.
        if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + bean.getPrice());
        }
        // Shows the sum of the virtual and real counts: 100 and 23 give "已有123人在学".
        tvStudyNum.setText("已有" + (bean.getVirtual_amount() + bean.getStudy_count()) + "人在学");
        tvCommentsNum.setText(bean.getComment_total() + "");

        List<String> tabList = new ArrayList<>();
        tabList.add(getResources().getString(R.string.detail));
        tabList.add(getResources().getString(R.string.directory));

        if(openType == 3){
            // Assumes chapter_audio is non-null. The loop does not stop at a match, so when
            // several chapters share downloadBean's vid the last one becomes the current chapter.
            for(int i = 0; i < bean.getChapter_audio().size(); i ++){
                if(downloadBean.getVid().equals(bean.getChapter_audio().get(i).getId())){
                    bean.getChapter_audio().get(i).setShow(true);
                    bean.getChapter_audio().get(i).setShowType(1);
                    tvClassName.setText(bean.getChapter_audio().get(i).getTitle());
                    mPlayAudio = bean.getChapter_audio().get(i);
                    mPlayPosition = i;
                }
            }
        }else{
            // Finds curChannel's chapter by integer id. When nothing matches, mPlayAudio and
            // mPlayPosition keep whatever they held before.
            if(bean.getCurChannel() != null && bean.getChapter_audio() != null){
                for(int i = 0; i < bean.getChapter_audio().size(); i ++){
                    if(bean.getCurChannel().getId().intValue() == bean.getChapter_audio().get(i).getId().intValue()){
                        bean.getChapter_audio().get(i).setShow(true);
                        bean.getChapter_audio().get(i).setShowType(1);
                        tvClassName.setText(bean.getChapter_audio().get(i).getTitle());
                        mPlayAudio = bean.getChapter_audio().get(i);
                        mPlayPosition = i;
                    }
                }
            }else if(bean.getCurChannel() == null && bean.getChapter_audio() != null && bean.getChapter_audio().size() != 0){
                if(bean.getChapter_audio().get(0) != null){
                    bean.getChapter_audio().get(0).setShow(true);
                    bean.getChapter_audio().get(0).setShowType(1);
                    tvClassName.setText(bean.getChapter_audio().get(0).getTitle());
                    mPlayAudio = bean.getChapter_audio().get(0);
                    mPlayPosition = 0;
                }
            }else if(bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                // With neither a current channel nor chapters, the chapter-name row is hidden and
                // the selection cleared, which the click handlers check before reaching chapter
                // data.
                llClassName.setVisibility(View.GONE);
                mPlayAudio = null;
                mPlayPosition = -1;
            }
        }
        // The chapter list is passed as the same objects whose show flags were just set, so the
        // directory tab sees the current chapter marked.
        AudioDetailAdapter adapter = new AudioDetailAdapter(getSupportFragmentManager(), tabList, bean.getContent(), bean.getChapter_audio());
        viewPager.setAdapter(adapter);
        slidingTab.setViewPager(viewPager);

        // For VIP access the buy button becomes a plain label and the VIP offer is hidden. The
        // download icon depends only on the course's download flag.
        if (bean.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            if (bean.getDownload() != null && bean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        } else {
            // vip_switch 0 hides the VIP offer; any other value shows it.
            if(bean.getVip_switch() == 0){
                tvBuyVip.setVisibility(View.GONE);
            }else{
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            if (bean.getDownload() != null && bean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
            // checkbuy 1 reads as already owned, while 0 splits into enroll for a zero price and
            // buy otherwise. Other checkbuy values leave the text unchanged.
            if (bean.getCheckbuy() == 1) {
                tvBuyNow.setText("立即学习");
            } else if (bean.getCheckbuy() == 0) {
                if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    @Override
    public void addSuccess(String value) {
        // value holds a position in whole seconds, so "75" seeks to 75000 ms; null or "0" does
        // nothing, and a non-numeric string throws NumberFormatException.
        if (value == null || Integer.parseInt(value) == 0) return;
        if (plVideoView == null) return;
        if (plVideoView.isPlaying()) {
            ToastUtil.showShortToast(context, "已跳转到上次播放的时间");
            // The seek is delayed 200 ms while playing and 5000 ms otherwise. Each lambda
            // re-checks the view before seeking.
            handler.postDelayed(() -> {
                if (plVideoView == null) return;
                plVideoView.seekTo(Integer.parseInt(value) * 1000);
            }, 200);
        } else {
            ToastUtil.showShortToast(context, "正在加载到上次播放的时间，请稍后");
            handler.postDelayed(() -> {
                if (plVideoView == null) return;
                plVideoView.seekTo(Integer.parseInt(value) * 1000);
            }, 5000);
        }
    }

    @Override
    public void addOrderSuccess(String id) {
        // After a free enrollment the course is reloaded so checkbuy and the buttons update; the
        // download icon is shown from the current bean right away.
        presenter.load(this.id);
        if (bean.getDownload() != null && bean.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(String value) {
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void classNetworkError() {
        dialog.dismiss();
        // Offline fallback for replays only. It rebuilds the course from LitePal rows with
        // downloadBean's cid and needs at least one stored course row, because get(0) is called on
        // the result.
        if(openType == 3){
            List<ClassDetailBean> classBeens = DataSupport.select("*").where("cid = ?", downloadBean.getCid()+"").find(ClassDetailBean.class);
            List<AudioBean> downloadLists = DataSupport.select("*").where("cid = ?", downloadBean.getCid()+"").find(AudioBean.class);
            classBeens.get(0).setChapter_audio(downloadLists);
            bean = classBeens.get(0);
            Constants.BANNER_IMG = bean.getBanner();
            initTab();
            initUi();
            isFirst = false;
            // With openType 3, audioStart skips the network check and starts directly.
            audioStart();
        }
    }

    @Override
    public void error(String value) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, value);
        // Only this exact message, meaning the course is no longer available, disables the play
        // button.
        if ("课程已下架".equals(value)) {
            ivPlay.setClickable(false);
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @OnClick(R.id.tv_comments_num)
    public void onViewClicked() {
        // Passes the course id, purchase flag, VIP flag and comment count to CommentsActivity.
        // Count changes come back through onMessageEvent(Integer).
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("checkBuy", bean.getCheckbuy());
        bundle.putInt("vip", bean.getIs_vip());
        bundle.putInt("comment_count", bean.getComment_total());

        StartActivityUtil.start(this, CommentsActivity.class, bundle);
    }

    /**
     * requestEach emits one result for the storage permission. Granted starts the download flow.
     * Denied with "don't ask again" offers the app settings page, and choosing it also finishes
     * this activity. A plain denial does nothing.
     */
    public void checkPermission(){
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            startDownLoad();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            new AlertDialog.Builder(AudioClassActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("您拒绝了存储权限，并且选中『不再询问』,需要手动开启权限才能使用此功能！")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", AudioClassActivity.this.getPackageName(), null));
                                            AudioClassActivity.this.startActivity(intent);
                                            AudioClassActivity.this.finish();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                        }
                    }
                });
    }

    /**
     * Blocks users who are neither VIP nor buyers. Each chapter's position is set to its list
     * index before the course is sent as a Parcelable to SelectDownloadActivity, and this activity
     * then finishes.
     */
    public void startDownLoad(){
        if(bean.getIs_vip() != 1 && bean.getCheckbuy() == 0){
            ToastUtil.showShortToast(context,"请先购买该课程");
            return;
        }
        if(bean.getChapter_audio() == null)
            return;
        for(int i = 0; i < bean.getChapter_audio().size(); i ++){
            bean.getChapter_audio().get(i).setPosition(i);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type",Constants.CLASS_TYPE_AUDIO);
        bundle.putParcelable("class_detail_bean",bean);
        bundle.putInt("is_had",isHad);
        StartActivityUtil.start(AudioClassActivity.this, SelectDownloadActivity.class, bundle);
        AudioClassActivity.this.finish();

    }

    @OnClick({R.id.iv_play, R.id.tv_buy_vip, R.id.tv_buy_now, R.id.tv_share, R.id.tv_go_home, R.id.iv_up,
            R.id.iv_next, R.id.ll_speed, R.id.toolbar_subtitle, R.id.iv_download})
    public void onViewClicked(View view) {
        // Handles chapter navigation, play, speed, share, purchase, VIP, home and download clicks.
        // The chapter-related cases read bean and assume a course has loaded.
        switch (view.getId()) {
            case R.id.iv_up:
                // Refuses only when the course has no current channel and no chapters. A
                // single-chapter course is also refused with the same message.
                if(bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                if (bean.getChapter_audio().size() == 1) {
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                if (mPlayPosition - 1 >= 0) {
                    // Blocks a move onto a non-free chapter when both the VIP and purchase flags
                    // are 0.
                    if(bean.getIs_vip() == 0 && bean.getCheckbuy() ==0 && bean.getChapter_audio().get(mPlayPosition - 1).getFree() == 0){
                        ToastUtil.showShortToast(context,"上一个课程需要付费购买~");
                        return;
                    }
                    setPath(bean.getChapter_audio().get(mPlayPosition - 1).getTranscoding_path());
                    mPlayAudio = bean.getChapter_audio().get(mPlayPosition - 1);
                    // The event carries the index being left, so moving back from 3 posts "0,3"
                    // and then sets mPlayPosition to 2. The path changes but start is not called
                    // here.
                    EventBus.getDefault().post("0," + mPlayPosition);
                    tvClassName.setText(bean.getChapter_audio().get(mPlayPosition - 1).getTitle());
                    mPlayPosition--;
                    ivPlay.setClickable(true);
                } else {
                    ToastUtil.showShortToast(context, "已经是第一个课程了~");
                }
                break;
            case R.id.iv_next:
                if(bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                if (bean.getChapter_audio().size() == 1) {
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                // Mirrors the previous case. From 3 in a six-chapter list it loads chapter 4,
                // posts "1,3" and sets mPlayPosition to 4.
                if (mPlayPosition + 1 < bean.getChapter_audio().size()) {
                    if(bean.getIs_vip() == 0 && bean.getCheckbuy() ==0 && bean.getChapter_audio().get(mPlayPosition + 1).getFree() == 0){
                        ToastUtil.showShortToast(context,"下一个课程需要付费购买~");
                        return;
                    }
                    setPath(bean.getChapter_audio().get(mPlayPosition + 1).getTranscoding_path());
                    mPlayAudio = bean.getChapter_audio().get(mPlayPosition + 1);
                    EventBus.getDefault().post("1," + mPlayPosition);
                    tvClassName.setText(bean.getChapter_audio().get(mPlayPosition + 1).getTitle());
                    mPlayPosition++;
                    ivPlay.setClickable(true);
                } else {
                    ToastUtil.showShortToast(context, "已经是最后一个课程了~");
                }
                break;
            case R.id.iv_play:
                if(bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频课程播放");
                    return;
                }
                //判断是否播放，付费
                if(bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || mPlayAudio.getFree() == 1){
                    repeatWord();
                }else{
                    if (mPlayAudio.getFree() == 0) {
                        ToastUtil.showShortToast(context, "该课程需要先报名");
                    } else {
                        ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                    }

                }
                break;
            case R.id.ll_speed:
                pvOptions.setTitleText("播放速度");
                pvOptions.setPicker(optionsItems);
                // The item list is set again before each show, so the wheel always offers
                // optionsItems.
                pvOptions.show(view);
                break;
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                // Both the toolbar icon and the share text open the same fragment with the current
                // course.
                shareFragment.setClassDetailBean(bean);
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_buy_now:
                // Needs a selected chapter; a course without chapters stops here.
                if(mPlayAudio == null){
                    ToastUtil.showShortToast(context,"当前课程无视频");
                    return;
                }
                if(bean.getIs_vip() == 1 || bean.getCheckbuy() == 1){
                    // Owners and VIPs get a start when idle. A playing track is left alone, so
                    // this button never pauses.
                    if(plVideoView != null && plVideoView.isPlaying()){
                        ToastUtil.showShortToast(context,"音频已在播放，请勿重复点击");
                        return;
                    }else{
                        repeatWord();
                    }
                } else if (bean.getCheckbuy() == 0) {
                    //免费课程直接报名，付费课程跳转到确认订单
                    if (Double.parseDouble(bean.getPrice()) == 0) {
                        dialog.show();
                        addOrderPresenter.load(null, bean.getCid(),0, "course");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", bean.getCid());
                        bundle.putString("order_type", "course");

                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_buy_vip:
                // Stores the course id statically before opening OpenMemberActivity with open_type
                // 2.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 2);
                StartActivityUtil.start(context, OpenMemberActivity.class, bundle);
                break;
            case R.id.tv_go_home:
                StartActivityUtil.start(context, MainActivity.class);
                // MainActivity is started first, then onBackPressed closes this screen.
                onBackPressed();
                break;
            case R.id.iv_download:
               checkPermission();
                break;
            default:
                break;
        }
    }

    /**
     * 增加点击量
     */
    private void addClick() {
        // Reports a play of the current chapter for this course under the "audio" type; mPlayAudio
        // must be non-null.
        clickPresenter.load(bean.getCid(), mPlayAudio.getId(), "audio");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Scales the 0–1000 value to milliseconds: mDuration 300000 with progress 250 gives
            // 75000, shown as "01:15". generateTime also overwrites seconds here.
            final long newPosition = mDuration * progress / 1000;
            String text = generateTime(newPosition);
            //防抖
            handler.removeCallbacks(mLastSeekBarRunnable);
            // Each move cancels the pending seek and schedules a new one 200 ms later, so a drag
            // seeks only to the position where it pauses or ends.
            mLastSeekBarRunnable = () -> plVideoView.seekTo(newPosition);
            handler.postDelayed(mLastSeekBarRunnable, 200);
            if (current != null) {
                current.setText(text);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (plVideoView != null && plVideoView.isPlaying()) {
            // Pauses the player directly during the drag, without changing audioState or the play
            // icon.
            plVideoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drag ends with a restart only when access is allowed; otherwise the track stays
        // paused at the new position.
        if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || mPlayAudio.getFree() == 1) {
            if(plVideoView != null){
                audioStart();
            }
        }
    }

    @Override
    public void onPrepared(int preparedTime) {

    }

    @Override
    public void onSeekComplete() {

    }

    /**
     * 播放完成时回调
     */
    @Override
    public void onCompletion() {
        if(plVideoView == null){
            return;
        }
        // The finished item is recorded with its full time, then reset to zero on both the player
        // and the UI before the next chapter is chosen.
        seconds = (int) (plVideoView.getDuration() / 1000);
        // The duration is read before the seek back to 0, because setRecord skips recording when
        // the current position is 0.
        setRecord();
        plVideoView.seekTo(0);
        progress.setProgress(0);
        current.setText("00:00");

        plVideoView.pause();

        // A chapter that is not free for a non-VIP, non-buyer is loaded but left paused.
        if (mPlayPosition + 1 < bean.getChapter_audio().size()) {
            //播放下一个
            EventBus.getDefault().post("1," + mPlayPosition);
            // The old index goes out in the event first, then the index advances to the chapter
            // now loaded.
            mPlayPosition++;
            mPlayAudio = bean.getChapter_audio().get(mPlayPosition);
            tvClassName.setText(bean.getChapter_audio().get(mPlayPosition).getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            if (bean.getIs_vip() != 1 && bean.getCheckbuy() != 1 && bean.getChapter_audio().get(mPlayPosition).getFree() != 1) {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                audioPause();
            } else {
                audioStart();
            }
        }else{
            //回到第一个音频
            // "2,0" marks the wrap-around from the last chapter back to the first.
            EventBus.getDefault().post("2,0");
            mPlayPosition = 0;
            // Wrapping to index 0 assumes chapter_audio is non-null and non-empty.
            mPlayAudio = bean.getChapter_audio().get(0);
            tvClassName.setText(bean.getChapter_audio().get(0).getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            if (bean.getIs_vip() != 1 && bean.getCheckbuy() != 1 && bean.getChapter_audio().get(0).getFree() != 1) {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                audioPause();
            } else {
                audioStart();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public boolean onError(int errorCode) {
        // Logs the error code to logcat and returns false.
        Log.d("video_error", "" + errorCode);
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (plVideoView == null) return;
        // Acts on the first connected event only when openType is 1. It starts playback, seeks to
        // Constants.currentPosition 500 ms later and resets openType so this runs once.
        if (what == PLOnInfoListener.MEDIA_INFO_CONNECTED && openType == 1) {
            audioStart();
            handler.postDelayed(() -> {
                //跳转到上次播放时间
                plVideoView.seekTo(Constants.currentPosition);
            }, 500);
            openType = 0;
        }
        // Info events are what refresh the time labels, progress and static position copies while
        // playing.
        long pos = plVideoView.getCurrentPosition();
        long duration = plVideoView.getDuration();
        Constants.AUDIO_CURRENT_POSITION = pos;
        Constants.AUDIO_END_TIME = duration;
        mDuration = duration;
        //设置已经播放的时间
        String totalText = generateTime(duration);
        String text = generateTime(pos);
        current.setText(text);
        total.setText(totalText);
        // Progress is per-mille: position 90000 of 360000 gives 250. The guard avoids dividing by
        // zero while the duration is still unknown.
        if (duration > 0) {
            long progress = pos * 1000 / duration;
            this.progress.setProgress((int) progress);
        }
        // The animated icon shows only while the player state is PLAYING; any other state shows
        // the static icon.
        if (plVideoView.getPlayerState() == PlayerState.PLAYING) {
            Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        } else {
            ivState.setImageResource(R.mipmap.icon_blue_listener);
        }
    }

    /**
     * 格式化视频长度
     */
    private String generateTime(long ms) {
        // Besides formatting, this sets seconds, which setRecord later sends. 3725000 ms gives
        // 3725 s, which is 1 h 2 min 5 s, formatted as "01:02:05"; 75000 ms gives "01:15".
        seconds = (int) (ms / 1000);
        int totalSeconds = (int) (ms / 1000);
        int hours = (totalSeconds / 60) / 60;
        int minutes = (totalSeconds / 60) % 60;
        int secs = totalSeconds % 60;
        return (hours > 0)
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, secs).toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no connection, playback is stopped and no record is sent.
        if (!NetWorkUtil.isConnected(context)) {
            if (plVideoView != null && plVideoView.isPlaying()) {
                plVideoView.stopPlayback();
            }
            return;
        }
        setRecord();

        // With overlay permission, a playing track keeps running and FLOAT_STATE 2 plus the
        // chapter id are stored statically. Without permission, a playing track is paused with a
        // toast.
        if (checkFloatPermission(context)) {
            if (plVideoView != null && plVideoView.isPlaying()) {
                Constants.FLOAT_STATE = 2;
                Constants.AUDIO_DIRECTORY_ID = mPlayAudio.getId();
            } else {
                if (plVideoView != null) {
                    plVideoView.pause();
                }
            }
        } else {
            if (plVideoView != null && plVideoView.isPlaying()) {
                ToastUtil.showShortToast(context, "悬浮窗权限未打开，前往打开获取更好的体验。");
                audioPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is stopped only when overlays are not allowed; otherwise it stays alive
        // through Constants.PLVIDEO_VIEW.
        if (!checkFloatPermission(context)) {
            if (plVideoView != null) {
                plVideoView.stopPlayback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioBean entity) {
        // Records progress on the outgoing chapter before switching.
        setRecord();
        // Switches to the posted chapter when access allows, taking its index from the entity's
        // position field. It starts playback and counts a click. When access is refused, a zero
        // price asks for enrollment and anything else, including a null price, asks for payment.
        if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || entity.getFree() == 1) {
            this.mPlayAudio = entity;
            mPlayPosition = entity.getPosition();
            tvClassName.setText(entity.getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            audioStart();
            ivPlay.setClickable(true);
            /**
             * 增加课程点击数量
             */
            addClick();
        } else {
            if(bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
                ToastUtil.showShortToast(context, "该课程需要先报名");
            }else{
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
            }
            
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer data) {
        // Any Integer posted on the bus replaces the shown comment count.
        tvCommentsNum.setText("" + data);
    }

    /**
     * 提交视频播放记录
     */
    private void setRecord() {
        // Nothing is sent at position 0 or when seconds is not positive. Otherwise it sends the
        // cid, "audio", -1, the chapter id, seconds and the duration in whole seconds; a last info
        // event at 95 s sends "95".
        if (plVideoView == null || plVideoView.getCurrentPosition() == 0) return;
        if (seconds <= 0) return;
            recordPresenter.load(bean.getCid(), "audio", -1, mPlayAudio.getId(), seconds + "", (int) (plVideoView.getDuration() / 1000) + "");
    }

    private void checkFree() {
        // Allowed access or a zero price sets the path and starts playback. A paid course without
        // access resets the position, progress and label and disables the play button.
        if(bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || mPlayAudio.getFree() == 1){
        }else{
            //公开课
            if(bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
            }else{
                //付费课提示
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                plVideoView.seekTo(0);
                progress.setProgress(0);
                current.setText("00:00");
                ivPlay.setClickable(false);
                return;
            }
        }
        setPath(mPlayAudio.getTranscoding_path());
        audioStart();
        ivPlay.setClickable(true);
    }

    /**
     * Sets audioState to 0, shows the play and static icons, and posts a ClassPlayState with
     * playType 1 and the current index.
     */
    private void audioPause() {
        plVideoView.pause();
        audioState = 0;
        ivPlay.setImageResource(R.mipmap.icon_blue_play_big);
        ivState.setImageResource(R.mipmap.icon_blue_listener);
        ClassPlayState audioEntity = new ClassPlayState();
        audioEntity.setPlayType(1);
        audioEntity.setPosition(mPlayPosition);
        EventBus.getDefault().post(audioEntity);
    }

    @Override
    public void onRightClick() {
        // The session-wide flag makes later audioStart calls skip the dialog; it is not reset in
        // this activity.
        Constants.NOT_WIFI_CAN_PLAY = 1;
        audioStart();
    }

    private void audioStart() {
        //重复听（可以忽略网络状态）
        if(openType == 3){
            startAudio();
            return;
        }

        // The dialog appears only when all hold: not on Wi‑Fi, the stored preference is 0, the
        // chapter is not downloaded (hasDownload other than 2) and the session flag is 0.
        // mPlayAudio must be non-null on this path.
        if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanPlay(context) == 0 && mPlayAudio.getHasDownload() != 2) {
            if (Constants.NOT_WIFI_CAN_PLAY == 0) {
                networkFragment.show(getSupportFragmentManager(), "");
                return;
            }
        }
        startAudio();
    }

    /**
     * 开始播放音频
     */
    private void startAudio() {
        // Sets audioState to 1 and the pause and animated icons, then posts playType 2 with the
        // current index.
        audioState = 1;
        ivPlay.setImageResource(R.mipmap.icon_pause_blue);
        plVideoView.start();
        Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        ClassPlayState audioEntity = new ClassPlayState();
        audioEntity.setPlayType(2);
        audioEntity.setPosition(mPlayPosition);
        EventBus.getDefault().post(audioEntity);
    }

    private void repeatWord() {
            // A start from position 0 while stopped also counts a click. When audioStart shows the
            // network dialog instead of playing, audioState stays 0.
            if (audioState == 0) {
                if (plVideoView.getCurrentPosition() == 0 && !plVideoView.isPlaying()) {
                    addClick();
                }
                audioStart();
            } else if (audioState == 1) {
                audioPause();
            }
    }

}
