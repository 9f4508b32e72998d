/*
 * Shows one course's detail page: a one-item video list on top, a tab pager below, and buy, VIP,
 * share and download controls. Rotation switches playback between the list and full screen.
 * initView reads the intent extras, wires four presenters and the list adapter, then calls
 * presenter.load(id). The success callback merges locally stored download state into the course,
 * then calls initVideo, initTab and initNetworkDetection in that order. Later video switches, from
 * EventBus VideoBean events or automatic advance on completion, go through checkFree, which
 * replaces the single list item and reports a click. setRecord reports the playback position on
 * pause and before each switch.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ChangeBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.ClassPlayState;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.presenter.ClassAddOrderPresenter;
import com.cylevan.aizhiqu.presenter.ClassDetailPresenter;
import com.cylevan.aizhiqu.presenter.CourseRecordPresenter;
import com.cylevan.aizhiqu.presenter.SingleClickPresenter;
import com.cylevan.aizhiqu.ui.adapter.ClassDetailAdapter;
import com.cylevan.aizhiqu.ui.adapter.MovieListAdapter;
import com.cylevan.aizhiqu.ui.contract.ClassAddOrderContract;
import com.cylevan.aizhiqu.ui.contract.ClassDetailContract;
import com.cylevan.aizhiqu.ui.contract.CourseRecordContract;
import com.cylevan.aizhiqu.ui.contract.SingleClickContract;
import com.cylevan.aizhiqu.ui.fragment.ShareFragment;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.NetworkDetection;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.SystemUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.GestureControllerListener;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.cylevan.aizhiqu.widget.MediaController;
import com.cylevan.aizhiqu.widget.PlayConfigView;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.cylevan.aizhiqu.widget.gustureView.BrightnessHelper;
import com.cylevan.aizhiqu.widget.gustureView.ShowChangeLayout;
import com.cylevan.aizhiqu.widget.gustureView.VideoGestureRelativeLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.OnClick;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Serves as the view for four presenter contracts and as the listener for the list adapter, player
 * completion, global layout and the gesture layout, so callbacks from all of them land on this one
 * object and share its fields.
 */
public class ClassDetailActivity extends BaseActivity implements ClassDetailContract.View, MovieListAdapter.OnFullScreenListener,
        View.OnTouchListener, MovieListAdapter.OnInitView, CourseRecordContract.View, SingleClickContract.View,
        ViewTreeObserver.OnGlobalLayoutListener, MovieListAdapter.OnVideoPositionListener, PLOnCompletionListener,
        ClassAddOrderContract.View,VideoGestureRelativeLayout.VideoGestureListener {

    private final String TAG = "gesturetestm";
    FrameLayout frameBg;
    VideoGestureRelativeLayout ly_VG;
    LoadingView loadingView;
    RelativeLayout rlContent;
    TextView tvTop,tvTitle,tvDes,tvPrice,tvStudyNum,tvCommentsNum,tvBuyNow,tvBuyVip,toolbarSubtitle;
    AppCompatImageView ivDownload;
    LinearLayout llBottom,rlBan,llAudio;
    AppBarLayout appBar;
    SlidingTabLayout slidingTab;
    ViewPager viewPager;
    ShowChangeLayout scl;
    /**
     * Created once in initView and reused for every share click; the current course is handed to
     * it just before each show.
     */
    private ShareFragment shareFragment;
    /**
     * Read from the "id" extra with default 0, and re-read in onNewIntent. It is passed to
     * presenter.load, to the comments screen and to Constants.ORDER_ID.
     */
    private int id;//课程id
    private int type;//课程的类型
    private ClassDetailPresenter presenter;
    private CourseRecordPresenter recordPresenter;
    private SingleClickPresenter clickPresenter;
    private ClassAddOrderPresenter addOrderPresenter;
    private ClassDetailBean bean;//课程的内容
    /**
     * Copied into Constants.fullLoad in onDestroy. initVideo checks that value for 1 to resume a
     * history video at the stored full-screen position.
     */
    private int screenType = 0;//是否横竖屏的类型 0是竖屏  1是横屏
    /**
     * 标题栏即 ToolBar
     */
    private ViewGroup mTitleBar;

    /**
     * 视频列表适配器
     */
    private MovieListAdapter mMovieListAdapter;

    /**
     * The list handed to MovieListAdapter. Every path that changes it clears it and adds exactly
     * one video, then notifies the adapter, so code below reads only index 0.
     */
    private ArrayList<VideoBean> mItemList = new ArrayList<>();
    /**
     * Total number of videos across all chapters, recounted in initVideo. For chapters holding 3
     * and 2 videos it is 5. A value of 1 makes onCompletion replay the same video instead of
     * advancing.
     */
    private int videoNum =0 ;
    /**
     * Sent with every click report in addClick and every position report in setRecord. checkFree
     * changes it only after setRecord has reported the old one.
     */
    private int mVideoId;//当前视频的id
    /**
     * Set to 1 in success when a stored course row has the same cid, and passed on to
     * SelectDownloadActivity as "is_had".
     */
    private int isHad = 0;//课程是否下载过了
    private RecyclerView mVideoList;
    private int openType = 0 ;//0非通知栏进入 1是通知栏进入
    private int notWifi = 0;//切换到运营商网络而暂停播放时为1
    private VideoBean downloadBean;//如果是下载进入
    /**
     * Set only in onNewIntent for notification entries. When it is true, initTab posts a
     * ChangeBean and leaves the existing pager adapter in place.
     */
    private boolean isStart = false ;//是否在播放页
    private NetworkDetection networkDetection;

    /**
     * Requests storage write access through RxPermissions; requestEach emits one Permission per
     * requested name, here one. A grant goes straight to startDownLoad. A denial with "don't ask
     * again" ticked (shouldShowRequestPermissionRationale false) shows a dialog leading to the
     * app's settings page. A plain denial does nothing, so the next tap asks again.
     */
    public void checkPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//已获取权限
                            startDownLoad();
                        } else {
                            if (!permission.shouldShowRequestPermissionRationale) {
                                new AlertDialog.Builder(ClassDetailActivity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("您拒绝了存储权限，并且选中『不再询问』,需要手动开启权限才能使用此功能！")
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens this package's system settings page, then
                                                // finishes the activity, so returning from settings
                                                // does not land back on this page.
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    /**
     * Registers for the three onMessageEvent subscribers below; onDestroy unregisters after
     * super.onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Handles an intent delivered to the running instance. It re-reads id and open_type but not
     * type. For a notification entry it also sets isStart, so the reload's initTab posts a
     * ChangeBean instead of rebuilding the tabs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getIntExtra("id",0);
        openType = intent.getIntExtra("open_type",0);
        if (openType == 1){
            downloadBean = intent.getParcelableExtra("video_bean");
            isStart = true;
        }
        dialog.show();
        presenter.load(id);
    }


    @Override
    public void initView() {
        // On the two device models named in Constants, the content root stops fitting system
        // windows and tvTop is made visible instead.
        if (Constants.HUAWEI_PLK_UL00.equals(SystemUtil.getSystemModel()) || Constants.HUAWEI_KNT_AL20.equals(SystemUtil.getSystemModel())){
            rlContent.setFitsSystemWindows(false);
            tvTop.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //沉浸
        setAndroidNativeLightStatusBar(true);

        // Extras are read before the presenters load, because presenter.load(id) below uses id,
        // and the callbacks read type and openType.
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        openType = getIntent().getIntExtra("open_type",0);
        if (openType == 1){
            downloadBean = getIntent().getParcelableExtra("video_bean");
        }

        getToolbarTitle().setText(R.string.class_detail);
        // Turns the toolbar subtitle into a share icon with a 20 px right margin; setMargins takes
        // pixels, not dp.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        params.setMargins(0,0,20,0);
        toolbarSubtitle.setLayoutParams(params);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);

        // Each presenter gets this activity as its view through init, which must happen before the
        // load call below triggers callbacks.
        presenter = new ClassDetailPresenter();
        presenter.init(this);
        recordPresenter = new CourseRecordPresenter();
        recordPresenter.init(this);
        clickPresenter = new SingleClickPresenter();
        clickPresenter.init(this);
        addOrderPresenter = new ClassAddOrderPresenter();
        addOrderPresenter.init(this);

        mTitleBar = findViewById(R.id.toolbar);

        mVideoList = findViewById(R.id.recycler_view);
        // The full-screen container stays hidden until onLandscapeChanged fills it. The landscape
        // controller and the play config view both route touches to onTouch.
        mFullScreenGroup = findViewById(R.id.full_screen_group);
        mFullScreenGroup.setVisibility(View.GONE);
        mLandscapeMC = findViewById(R.id.media_controller);
        mPlayConfigView = findViewById(R.id.play_config_view);

        mLandscapeMC.setOnTouchListener(this);
        mPlayConfigView.setOnTouchListener(this);

        //设置列表
        mVideoList.setLayoutManager(new LinearLayoutManager(this));
        mVideoList.setHasFixedSize(true);
        mMovieListAdapter = new MovieListAdapter(mItemList);
        mMovieListAdapter.setOnFullScreenListener(this);
        mMovieListAdapter.setOnVideoPositionListener(this);
        mMovieListAdapter.setOnInitVideo(this);
        mVideoList.setAdapter(mMovieListAdapter);

        // Fed only from onTouch, for events on the landscape media controller.
        mGestureDetector = new GestureDetector(new GestureControllerListener(this));

        dialog .show();
        // Ends in success, classNetworkError, networkError or error, and each of these dismisses
        // the dialog shown above.
        presenter.load(id);
        shareFragment = new ShareFragment();
        initGestureView();

    }


    /**
     * The video view currently in use, supplied by the adapter through onFullScreen or initVideo;
     * null until one of them runs, which every orientation and network path checks.
     */
    private PLVideoTextureView mCurVideoView;
    private FrameLayout mFullScreenGroup; // 全屏播放时的容器

    /**
     * The list cell that held the video view before it moved to full screen. It is set in
     * onLandscapeChanged and refilled in onPortraitChanged.
     */
    private ViewGroup mCurViewHolder;

    /**
     * 横屏控制条
     */
    private MediaController mLandscapeMC;
    /**
     * 竖屏控制条
     */
    private MediaController mPortraitMC;
    /**
     * 手势控制工具类
     */
    private GestureDetector mGestureDetector;
    private PlayConfigView mPlayConfigView;

    /**
     * Caches the values the gesture callbacks depend on. maxVolume becomes a divisor in
     * onVolumeGesture. brightness starts as the window's screenBrightness, which is -1 while the
     * window follows the system setting.
     */
    private void initGestureView() {
        ly_VG.setVideoGestureListener(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        brightness = mLayoutParams.screenBrightness;
    }

    /**
     * Download state is not in the loaded course, so it is merged in from the LitePal tables.
     * Each server video takes the state of the stored video with its vid; one without a stored
     * video keeps no download state. Any exception is caught below. A course without a chapter
     * list has nothing to merge.
     */
    @Override
    public void success(ClassDetailBean bean) {
        // The dialog is dismissed before the null check, so a null course still hides it.
        dialog.dismiss();
        if (bean == null){
            return;
        }
        List<Chapter> chapterList = new ArrayList<>();

        // Builds chapterList only for a stored course row whose cid matches. It takes every stored
        // Chapter with that cid and attaches the stored VideoBeans whose tid matches the chapter's
        // tid. A match also sets isHad to 1.
        List<ClassDetailBean> copyBeans = DataSupport.findAll(ClassDetailBean.class);

        if (copyBeans == null ||copyBeans.size() == 0 ){
            isHad = 0;
        }else {
            for (int i = 0 ; i < copyBeans.size();i++){
                if (bean.getCid().equals(copyBeans.get(i).getCid())){
                    List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                    for (int c = 0 ; c < chapters.size() ; c++){
                        if (chapters.get(c).getCid().equals(bean.getCid())){
                            List<VideoBean> videoBeans = new ArrayList<>();
                            List<VideoBean> videoLists;
                            videoLists =  DataSupport.findAll(VideoBean.class);
                            for (int v = 0 ; v <videoLists.size();v++){
                                if (videoLists.get(v).getTid().equals(chapters.get(c).getTid())){
                                    videoBeans.add(videoLists.get(v));
                                }
                            }
                            chapters.get(c).setVideo_list(videoBeans);
                            chapterList.add(chapters.get(c));
                        }
                    }
                    isHad = 1;
                }
            }
        }

        // Server chapters and videos carry only id, so tid and vid are copied from id to match the
        // keys of the stored rows. The null check on the chapter list is repeated on each pass of
        // the loop.
        for (int ch = 0 ; bean.getChapter_video() != null && ch < bean.getChapter_video().size() ;ch++){
            bean.getChapter_video().get(ch).setTid(bean.getChapter_video().get(ch).getId());
            for (int v = 0 ; v < bean.getChapter_video().get(ch).getVideo_list().size() ; v++ ){
                bean.getChapter_video().get(ch).getVideo_list().get(v).setVid(bean.getChapter_video().get(ch).getVideo_list().get(v).getId());
                try {
                    if (isHad == 1){
                        // chapterList is filled only when isHad is 1, so these reads run only for
                        // a course that has local records. The stored video with the same vid is
                        // taken.
                        for (Chapter stored : chapterList) {
                            for (VideoBean local : stored.getVideo_list()) {
                                if (bean.getChapter_video().get(ch).getVideo_list().get(v).getVid().equals(local.getVid())) {
                                    bean.getChapter_video().get(ch).getVideo_list().get(v).setHasDownload(local.getHasDownload());
                                    bean.getChapter_video().get(ch).getVideo_list().get(v).setVideoPath(local.getVideoPath());
                                }
                            }
                        }

                        // A state of 2 with its file gone is reset to 0 and an empty path, both in
                        // the table and in the loaded bean. For vid 5 in cid 3 the update filter
                        // becomes vid = "5" and cid = "3".
                        if (bean.getChapter_video().get(ch).getVideo_list().get(v).getHasDownload() == 2){
                            if (!FileUtil.exist(bean.getChapter_video().get(ch).getVideo_list().get(v).getVideoPath())){//视频已删除
                                ContentValues values = new ContentValues();
                                values.put("hasDownload",0);
                                values.put("videoPath","");
                                DataSupport.updateAll(VideoBean.class,values, "vid = ? and cid = ?", bean.getChapter_video().get(ch).getVideo_list().get(v).getVid()+"",String.valueOf(bean.getChapter_video().get(ch).getVideo_list().get(v).getCid())+"");
                                bean.getChapter_video().get(ch).getVideo_list().get(v).setHasDownload(0);
                                bean.getChapter_video().get(ch).getVideo_list().get(v).setVideoPath("");
                            }
                        }
                    }
                }catch (Exception e){
                    Log.d("Exception","数组下标越界");
                }
            }
        }

        // A price string such as "0" or "0.00" parses to 0 and marks the adapter free. A null
        // price leaves the free flag unset.
        mMovieListAdapter.setIsVip(bean.getIs_vip());
        mMovieListAdapter.setIsBuy(bean.getCheckbuy());
        if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
            mMovieListAdapter.setIsFree(1);
        }
        // The bean is stored before initVideo and initTab because both read this.bean. initVideo
        // must run first, since initTab writes positions into mItemList.get(0).
        this.bean = bean;
        initVideo();
        initTab();
        initNetworkDetection();
    }

    /**
     * On each network change, nothing happens without a current video view, or when the shown
     * video is downloaded and its file still exists. Moving to mobile data pauses playback only
     * while playing and only if the mobile-play preference is 0, then remembers the pause in
     * notWifi. Returning to Wi-Fi resumes only a video paused that way and clears the flag.
     */
    private void initNetworkDetection() {
        networkDetection = new NetworkDetection(context);
        networkDetection.setOnNetworkChangedListener(networkType -> {
            if (mCurVideoView == null) return;
            if(mItemList.get(0).getHasDownload() == 2){
                if(FileUtil.exist(mItemList.get(0).getVideoPath())){//视频已下载
                    return;
                }
            }
            if(networkDetection.isMobileType()) {//用手机流量（即运营商网络）
                if (PrefUtil.getNotWifiCanPlay(context)== 0 && mCurVideoView.isPlaying()) {
                    mMovieListAdapter.noWifiPause();
                    ToastUtil.showShortToast(context, "当前网络已切换到运营商网络，已暂停播放视频");
                    notWifi = 1;
                }
            } else if (networkDetection.isWifiType()) {//wifi环境
                if (notWifi == 1){
                    mMovieListAdapter.hasWifiStart();
                    ToastUtil.showShortToast(context,"当前网络为wifi环境，已自动开启播放");
                    notWifi = 0;
                }
            }
        });
    }

    /**
     * Picks the one video the list shows. With a history channel it builds a free VideoBean from
     * that channel's id, path and last time. Without history it takes the first video of the first
     * chapter, or an empty non-free placeholder that shows only the banner. Counting assumes every
     * chapter's video list is non-null.
     */
    public void initVideo(){
        videoNum = 0;
        if (bean.getChapter_video() != null){
            for (int c = 0 ; c < bean.getChapter_video().size() ; c ++){
                for (int v = 0 ; v < bean.getChapter_video().get(c).getVideo_list().size() ; v ++){
                    videoNum ++ ;
                }
            }
        }
        bean.setVideoNum(videoNum);
        if (videoNum == 1){
            mMovieListAdapter.setIsSingle(1);
        }
        mItemList.clear();
        if (bean.getCurChannel() != null){
            VideoBean video = new VideoBean();
            video.setId(bean.getCurChannel().getId());
            video.setVid(bean.getCurChannel().getId());
            video.setTranscoding_path(bean.getCurChannel().getPath());
            video.setFree(1);
            video.setBanner(bean.getBanner());
            if (bean.getCurChannel().getLast_time() != null){
                video.setLast_time(bean.getCurChannel().getLast_time());
            }
            mItemList.add(video);
            mMovieListAdapter.setHistory(true);
            // fullLoad is 1 only when the previous instance was destroyed in landscape. The
            // history video is then marked to start at once from FULL_LOAD_VIDEO_MESC, the last
            // position the adapter reported, truncated to int milliseconds.
            if (Constants.fullLoad == 1){
                mItemList.get(0).setNewAdd(1);
                mItemList.get(0).setLast_time(Constants.FULL_LOAD_VIDEO_MESC.intValue());
            }
            mMovieListAdapter.notifyDataSetChanged();
        }else {
            mMovieListAdapter.setHistory(false);
            if (bean.getChapter_video() != null && bean.getChapter_video().size() != 0 && bean.getChapter_video().get(0).getVideo_list().size() != 0){
                bean.getChapter_video().get(0).getVideo_list().get(0).setBanner(bean.getBanner());
                mItemList.add(bean.getChapter_video().get(0).getVideo_list().get(0));
            }else {
                VideoBean video = new VideoBean();
                video.setFree(0);
                video.setBanner(bean.getBanner());
                mItemList.add(video);
            }
            mMovieListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化tab等头部信息
     */
    private void initTab() {
        // A null tvTitle means the header views are not bound, so nothing below runs.
        if (tvTitle == null){
            return;
        }
        tvTitle.setText(bean.getTitle());
        tvDes.setText(bean.getDesc());
        // price must be a numeric string or null, which counts as not free. Double.parseDouble
        // throws on anything else.
        if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
            tvPrice.setText("免费");
        }else {
            tvPrice.setText("¥"+bean.getPrice());
        }
        // The learner count adds the virtual and real figures; 100 virtual and 23 real show 123.
        tvStudyNum.setText("已有" + (bean.getVirtual_amount() + bean.getStudy_count()) + "人在学");
        tvCommentsNum.setText("" + bean.getComment_total());

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.detail));
        titles.add(getResources().getString(R.string.directory));

        // For a notification entry, finds the stored video by chapter tid and vid, marks it shown
        // and current, and copies downloadBean's list positions. When isStart is true it also
        // posts a ChangeBean with the chapter and video indices, for example 1 and 2.
        if(openType == 1){
            for(int cp = 0 ; cp < bean.getChapter_video().size() ; cp ++){
                if(bean.getChapter_video().get(cp).getTid().equals(downloadBean.getTid())){
                    for (int v = 0 ; v < bean.getChapter_video().get(cp).getVideo_list().size() ; v ++){
                        if (bean.getChapter_video().get(cp).getVideo_list().get(v).getVid().equals(downloadBean.getVid())){
                            bean.getChapter_video().get(cp).getVideo_list().get(v).setShow(true);
                            bean.getChapter_video().get(cp).getVideo_list().get(v).setShowType(1);
                            mVideoId = downloadBean.getVid();
                            if(isStart){
                                //如果是通知栏进入
                                ChangeBean changeBean = new ChangeBean();
                                changeBean.setPosition1(cp);
                                changeBean.setPosition2(v);
                                changeBean.setChapters(bean.getChapter_video());
                                EventBus.getDefault().post(changeBean);
                            }
                            mItemList.get(0).setParentPosition(downloadBean.getParentPosition());
                            mItemList.get(0).setOwnPosition(downloadBean.getOwnPosition());

                        }
                    }
                }
            }
        }else {
            // Ids are compared through intValue because == on two Integer objects compares
            // references, not values.
            if (bean.getCurChannel() != null && bean.getChapter_video() != null){//有历史记录
                for(int cp = 0 ; cp < bean.getChapter_video().size() ; cp ++){
                    if (bean.getCurChannel().getTid().intValue() == bean.getChapter_video().get(cp).getId().intValue()){
                        for (int v = 0 ; v < bean.getChapter_video().get(cp).getVideo_list().size() ; v ++){
                            if (bean.getCurChannel().getId().intValue() == bean.getChapter_video().get(cp).getVideo_list().get(v).getId().intValue()){
                                bean.getChapter_video().get(cp).getVideo_list().get(v).setShow(true);
                                bean.getChapter_video().get(cp).getVideo_list().get(v).setShowType(1);
                                mVideoId = bean.getChapter_video().get(cp).getVideo_list().get(v).getId();

                                mItemList.get(0).setParentPosition(cp);
                                mItemList.get(0).setOwnPosition(v);
                            }
                        }
                    }
                }
            }else if (bean.getCurChannel() == null && bean.getChapter_video() != null && bean.getChapter_video().size() != 0 && bean.getChapter_video().get(0).getVideo_list() != null && bean.getChapter_video().get(0).getVideo_list().size() != 0){
                bean.getChapter_video().get(0).getVideo_list().get(0).setShow(true);
                bean.getChapter_video().get(0).getVideo_list().get(0).setShowType(1);
                mVideoId = bean.getChapter_video().get(0).getVideo_list().get(0).getId();

                mItemList.get(0).setParentPosition(0);
                mItemList.get(0).setOwnPosition(0);

            }
        }

        // On a new-intent reload, the tabs built earlier stay, and the posted ChangeBean carries
        // the new selection to subscribers.
        if (!isStart){
            ClassDetailAdapter adapter = new ClassDetailAdapter(getSupportFragmentManager(), titles, type, bean.getContent(), bean.getChapter_audio(), bean.getChapter_video());
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager);
        }

        // addClick runs before the swap, using mVideoId set above. The list then shows
        // downloadBean, marked to start playing at once.
        if(openType == 1){
            addClick();
            mItemList.clear();
            mItemList.add(downloadBean);
            mItemList.get(0).setNewAdd(1);
            mMovieListAdapter.notifyDataSetChanged();
        }
        // A VIP user gets a disabled buy button, which the "ok" String event enables again.
        // Otherwise the VIP button follows vip_switch. The buy text depends on checkbuy, 1 or 0;
        // other checkbuy values leave the text unchanged.
        if (bean.getIs_vip() == 1) {
            //如果是会员,隐藏开通会员栏,底部按钮显示为VIP会员免费
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            //显示下载图标
            if (bean.getDownload() != null && bean.getDownload() == 1){
                ivDownload.setVisibility(View.VISIBLE);
            }
        }else {
            if (bean.getVip_switch()== 0){
              tvBuyVip.setVisibility(View.GONE);
            }else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            if (bean.getDownload() != null && bean.getDownload() == 1){
                //显示下载图标
                ivDownload.setVisibility(View.VISIBLE);
            }
            if (bean.getCheckbuy() == 1){
                tvBuyNow.setText("立即学习");
            }else if (bean.getCheckbuy() == 0){
                if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
                    tvBuyNow.setText("立即报名");
                }else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    @Override
    public void addSuccess(String newLastTime) {
        if (Integer.parseInt(newLastTime) == 0)
            return;
        mItemList.get(0).setLast_time(Integer.parseInt(newLastTime) * 1000);
        mItemList.get(0).setNewAdd(1);
        mMovieListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOrderSuccess(String pid) {
        presenter.load(id);
        if (bean.getDownload() != null && bean.getDownload() == 1){
            //显示下载图标
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void classNetworkError() {
        dialog.dismiss();
        if (openType == 1){
            //如果是从通知栏进入
            mItemList.clear();
            downloadBean.setNewAdd(1);
            mMovieListAdapter.setOpenType(1);
            mItemList.add(downloadBean);
            mMovieListAdapter.notifyDataSetChanged();
            //如果是无网络异常  直接显示缓存页面
            loadingView.noData(R.mipmap.icon_network_error,"");
        }
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context,msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context,msg);
    }

    @OnClick({R.id.ll_comments})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putInt("checkBuy",bean.getCheckbuy());
        bundle.putInt("vip",bean.getIs_vip());
        bundle.putInt("comment_count",bean.getComment_total());
        StartActivityUtil.start(this, CommentsActivity.class,bundle);
    }

    /**
     * Allowed only for VIP users or when checkbuy is not 0. Before the download picker opens,
     * every video gets its chapter and in-chapter index; chapter 1, video 2 gets parent 1 and own
     * 2. The course must have a non-null chapter list.
     */
    public void startDownLoad() {//点击下载 存在课程详情 chapter列表 video列表
        if (bean.getIs_vip() == 1 || bean.getCheckbuy() != 0){
            for (int c = 0 ; c < bean.getChapter_video().size() ; c++){
                for (int v = 0 ; v < bean.getChapter_video().get(c).getVideo_list().size() ; v++){
                    bean.getChapter_video().get(c).getVideo_list().get(v).setParentPosition(c);
                    bean.getChapter_video().get(c).getVideo_list().get(v).setOwnPosition(v);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            bundle.putParcelable("class_detail_bean",bean);
            bundle.putInt("is_had",isHad);
            StartActivityUtil.start(this, SelectDownloadActivity.class,bundle);
        }else {
            ToastUtil.showShortToast(context,"请先购买该课程");
        }
    }

    @OnClick({R.id.tv_share,R.id.toolbar_subtitle,R.id.iv_download,R.id.tv_buy_now,R.id.tv_buy_vip,R.id.back_image_btn,R.id.tv_go_home,R.id.more_image_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Requesting portrait ends in onConfigurationChanged, which moves the video back to
            // the list.
            case R.id.back_image_btn:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.more_image_btn:
                mLandscapeMC.hide();
                mPlayConfigView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_download:
                checkPermission();
                break;
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.setClassDetailBean(bean);
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            // onBackPressed only rotates back to portrait while the full-screen group is visible;
            // otherwise it leaves this page after the main screen starts.
            case R.id.tv_go_home:
                StartActivityUtil.start(context, MainActivity.class);
                onBackPressed();
                break;
            case R.id.tv_buy_vip:
                // OpenMemberActivity receives the course id through Constants.ORDER_ID, not
                // through the bundle.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type",1);
                StartActivityUtil.start(context, OpenMemberActivity.class,bundle);
                break;
            case R.id.tv_buy_now:
                // For VIP or bought courses, a second tap is refused while the player is playing
                // or the item is already marked to start. The click is reported only on Wi-Fi,
                // when mobile play is allowed, or when the video is downloaded.
                if (bean.getIs_vip() ==1 || bean.getCheckbuy() == 1){

                    if ((mCurVideoView != null && mCurVideoView.getPlayerState() == PlayerState.PLAYING) || mItemList.get(0).getNewAdd() == 1){
                        ToastUtil.showShortToast(context,"视频已在播放，请勿重复点击");
                        return;
                    }

                    mItemList.get(0).setNewAdd(1);
                    mMovieListAdapter.notifyDataSetChanged();

                    if (NetWorkUtil.isWifiConnected(context) || PrefUtil.getNotWifiCanPlay(context) != 0 || mItemList.get(0).getHasDownload() == 2){
                        addClick();
                    }


                }else if (bean.getCheckbuy() == 0){
                    if(Double.parseDouble(bean.getPrice()) == 0){
                        dialog.show();
                        addOrderPresenter.load(null,bean.getCid(),0,"course" );
                    }else {
                        Bundle orderBundle = new Bundle();
                        orderBundle.putInt("item_id",bean.getCid());
                        orderBundle.putString("order_type","course");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class,orderBundle);
                    }
                }
                break;
        }
    }

    /**
     * 竖方向
     */
    private void onPortraitChanged() {
        // Restores the portrait layout and status bar for the current device model. The video view
        // is then removed from the full-screen group before it returns to its list cell, since a
        // view can have only one parent.
        frameBg.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        screenType = 0;
        if (Constants.HUAWEI_KNT_AL20.equals(SystemUtil.getSystemModel())){
            setAndroidNativeLightStatusBar(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (mCurVideoView != null) {
            mFullScreenGroup.setVisibility(View.GONE);
            mFullScreenGroup.removeAllViews();
            mPlayConfigView.setVisibility(View.GONE);
            mCurVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
            mVideoList.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            // The MATCH_PARENT argument is -1 and fills the index parameter of addView, where -1
            // appends at the end.
            mCurViewHolder.addView(mCurVideoView, ViewGroup.LayoutParams.MATCH_PARENT);
            mCurVideoView.setMediaController(mPortraitMC);
            mPortraitMC.setAnchorView(mCurVideoView);
        }
    }

    /**
     * 横方向
     */
    private void onLandscapeChanged() {
        // Empties the video's current parent and keeps it as mCurViewHolder, then centers the view
        // full size in mFullScreenGroup. A non-empty FULL_VIDEO_TAG overrides the fit-parent ratio
        // with FULL_VIDEO_MODE. Whenever the landscape controller appears it hides the play config
        // view.
        frameBg.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        screenType = 1;
        rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Constants.HUAWEI_KNT_AL20.equals(SystemUtil.getSystemModel())){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            tvTop.setVisibility(View.GONE);
        }
        if (mCurVideoView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurVideoView.getParent();
        parent.removeAllViews();
        mVideoList.setVisibility(View.INVISIBLE);
        mCurViewHolder = parent;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mFullScreenGroup.addView(mCurVideoView, params);
        mFullScreenGroup.setVisibility(View.VISIBLE);
        mCurVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
        if (!TextUtils.isEmpty(Constants.FULL_VIDEO_TAG)){
            mCurVideoView.setDisplayAspectRatio(Constants.FULL_VIDEO_MODE);
        }
        mTitleBar.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        mCurVideoView.setMediaController(mLandscapeMC);
        mLandscapeMC.setOnShownListener(() -> {
            if (mPlayConfigView.getVisibility() == View.VISIBLE) {
                mPlayConfigView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 屏幕方向改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles orientation changes itself; any
        // orientation other than portrait counts as landscape.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    @Override
    protected void onPause() {
        if (NetWorkUtil.isConnected(context)){
            setRecord();
        }
        if (mMovieListAdapter != null && !mMovieListAdapter.needBackstagePlay()) {
            if (mNeedRestart = mMovieListAdapter.isCurVideoPlaying()) {
                mMovieListAdapter.pauseCurVideoView();
            } else {
                mMovieListAdapter.stopCurVideoView();
            }
        }
        super.onPause();
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void setRecord() {
        // Milliseconds become whole seconds. Position 125400 and duration 300900 send "125" and
        // "300". Positions under 1000 ms give 0 seconds and are not sent.
        if (mCurVideoView != null && mCurVideoView.getCurrentPosition() != 0) {
            int  seconds = (int) mCurVideoView.getCurrentPosition() / 1000;
            int  duration = (int) (mCurVideoView.getDuration() / 1000);
            if (seconds > 0) {
                recordPresenter.load(bean.getCid(),"video",mVideoId,-1,seconds+"",duration+"");
            }
        }
    }

    @Override
    protected void onResume() {
        if (mMovieListAdapter != null && mNeedRestart) {
            mMovieListAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
        super.onResume();
        if (FloatWindow.get("audio") != null &&FloatWindow.get("audio").isShowing()){
            MyApplication.closeAudioFloat();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onBackPressed() {
        // While playing full screen, back rotates to portrait instead of leaving.
        if (mFullScreenGroup.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 切换横竖屏播放
     */
    @Override
    public void onFullScreen(PLVideoTextureView videoHolder,
                             MediaController mediaController) {
        // The adapter passes the tapped video view and its portrait controller. Both are kept, and
        // the orientation is toggled by whether the full-screen group is showing.
        if (videoHolder == null) {
            return;
        }

        mCurVideoView = videoHolder;
        mPortraitMC = mediaController;
        mPlayConfigView.setVideoView(videoHolder);
        mCurVideoView.setOnCompletionListener(this);
        if (mFullScreenGroup.getVisibility() != View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("zyh", "onTouch");
        switch (v.getId()) {
            case R.id.media_controller:
                mGestureDetector.onTouchEvent(event);
                break;
            case R.id.play_config_view:
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mMovieListAdapter != null) {
            mMovieListAdapter.stopCurVideoView();
        }
        FloatWindow.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Constants.FULL_VIDEO_TAG = "";
        Constants.fullLoad = screenType;
    }


    /**
     * 是否重新播放
     */
    private boolean mNeedRestart;

    @Override
    public void initVideo(PLVideoTextureView videoHolder, MediaController mediaController, int currentVideo) {
        mCurVideoView = videoHolder;
        mPortraitMC = mediaController;
        mPlayConfigView.setVideoView(mCurVideoView);
        mCurVideoView.setOnCompletionListener(this);
        if (currentVideo == 0) {//如果当前视频点击了这个视频
            addClick();
        }
    }

    private void addClick() {
        // Reports a view of the current video id within the course, under type "video".
        clickPresenter.load(bean.getCid(),mVideoId,"video");
    }

    /**
     *
     * @param curBean 进入视频播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoBean curBean) {
        // Any VideoBean posted on the default EventBus switches playback to it on the main thread.
        checkFree(curBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer num){
        tvCommentsNum.setText(""+num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("ok".equals(msg)) {
            tvBuyNow.setClickable(true);
        }
    }

    /**
     * Passing true lays content under the status bar and asks for dark status bar icons; false
     * keeps content stable under a transparent bar. This class calls it only with true.
     */
    private void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = getWindow().getDecorView();
        if (dark) {
            // 浅色状态栏，内容延伸到状态栏下
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 全透明状态栏
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private AudioManager mAudioManager;
    /**
     * 调节亮度的工具类
     */
    private BrightnessHelper mBrightnessHelper;
    /**
     * 最大声音
     */
    private int maxVolume = 0;
    /**
     * 当前声音大小
     */
    private int oldVolume = 0;
    /**
     * 当前快进的位置
     */
    private int newProgress = 0;
    /**
     * 起始快进的位置
     */
    private int oldProgress = 0;
    /**
     * 当前亮度
     */
    private float brightness = 1;
    /**
     * Activity的window
     */
    private Window mWindow;
    /**
     * Shared with the brightness gesture, which edits screenBrightness here and writes it back
     * through mWindow.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Snapshots the starting volume, brightness and progress for the gesture that follows.
     * Progress starts from the previous gesture's end, not from the player. A brightness of -1
     * falls back to the system value over 255, so 128 becomes about 0.502.
     */
    @Override
    public void onDown(MotionEvent e) {
        //每次触屏事件刚开始，记录音量/亮度/进度条
        oldProgress = newProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }

    /**
     * Start marks the controller as dragging, move previews newProgress, and end seeks to that
     * percentage.
     */
    @Override
    public void onMoveFF_REW(MotionEvent e) {
        mLandscapeMC.gestureMoveProgress(newProgress);
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {
        mLandscapeMC.seekToGestureProgress(newProgress);
    }

    @Override
    public void onStartFF_REW(MotionEvent e) {
        mLandscapeMC.setDragging();
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("gesturetestm","onVolumeGesture: oldVolume "+oldVolume);
        // value is pixels per volume step. With height 1080 and maximum 15 it is 72, so an upward
        // drag of 216 px from volume 5 gives 8. newVolume is not clamped before setStreamVolume.
        int value = ly_VG.getHeight()/maxVolume;
        int newVolume = (int) ((e1.getY() - e2.getY())/value + oldVolume);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);

        Log.d("gesturetestm","onVolumeGesture: value" +value);
        Log.d("gesturetestm","onVolumeGesture: newVolume "+newVolume);
        // Volume as a percentage picks the icon: 8 of 15 is 53, which is at least 50 and shows the
        // higher icon; 0 shows the muted one.
        int vol = (int) (newVolume/Float.valueOf(maxVolume)*100);

        if (vol >=50){
            scl.setImageResource(R.mipmap.volume_higher_w);
        }else if (vol <50 && vol >0 ){
            scl.setImageResource(R.mipmap.volume_lower_w);
        }else {
            scl.setImageResource(R.mipmap.volume_off_w);
        }
        scl.setProgress((int) (newVolume/Float.valueOf(maxVolume)*100));
        scl.show();
        scl.setTime(null);
    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("gesturetestm","onBrightnessGesture: old"+brightness);
        // A drag across the full height changes brightness by 1.0. With height 1000, dragging up
        // 250 px from 0.4 gives 0.65. The result is clamped to 0 to 1 and applies to this window
        // only.
        float value = ly_VG.getHeight() ;
        float newBrightness = (e1.getY() - e2.getY())/value + brightness;
        Log.d("gesturetestm","onBrightnessGesture: new" +newBrightness);
        if (newBrightness < 0){
            newBrightness = 0;
        }else if (newBrightness > 1){
            newBrightness = 1;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
        scl.setProgress((int) (newBrightness*100));
        scl.setImageResource(R.mipmap.brightness_w);
        scl.show();
        scl.setTime(null);
    }

    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The horizontal offset as a share of the width is added to oldProgress. With width 2000,
        // dragging right 300 px from 40 gives 55. The result is clamped at 100 going forward and
        // at 0 going back, and the controller turns it into a time label.
        float value = e2.getX() - e1.getX();
        Log.d("gesturetestm","onFF_REWGesture: offset " + value);
        Log.d("gesturetestm","onFF_REWGesture: ly_VG.getWidth()" + ly_VG.getWidth());
        if (value > 0){
            scl.setImageResource(R.mipmap.ff);
            newProgress = (int) (oldProgress + (value/ly_VG.getWidth()*100));
           if (newProgress > 100){
               newProgress = 100;
           }
        }else {
            scl.setImageResource(R.mipmap.fr);
            newProgress = (int) (oldProgress + (value/ly_VG.getWidth()*100));
            if (newProgress < 0){
                newProgress = 0;
            }
        }
        scl.setProgress(newProgress);
        scl.show();
        scl.setTime(  mLandscapeMC.getSeekTime(newProgress));
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        Log.d("gesturetestm","onSingleTapGesture: ");
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {
        Log.d("gesturetestm","onDoubleTapGesture: ");
        // A double tap toggles pause through the landscape controller.
        mLandscapeMC.pauseChange();
    }

    private void makeToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * Created with the main-thread looper when the activity is built, and used by checkFree for
     * its delayed refresh.
     */
    private Handler handler = new Handler(){
    };
    /**
     * On API 17 and up, a gap between the real and usable display heights counts as a navigation
     * bar. Older versions assume an on-screen bar when the device has neither a permanent menu key
     * nor a back key.
     */
    public boolean isNavigationBarShow() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Puts the full-screen flag back on each layout pass while in landscape with no navigation
        // bar detected.
        if ((!isNavigationBarShow()) && screenType == 1){
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onVideoPosition(Long position) {
        // Stores the adapter's reported position in milliseconds; initVideo reads it after the
        // activity has been destroyed in landscape.
        Constants.FULL_LOAD_VIDEO_MESC = position;
    }

    @Override
    public void onCompletion() {
        // Without a network, playback stops at the end. A course with a single video restarts it.
        if (!NetWorkUtil.isConnected(context)){
            return;
        }
        if (videoNum == 1){
            mMovieListAdapter.stopCurVideoView();
            mMovieListAdapter.startCurVideoView();
        }else {

            // this.bean is the course, and playState is the state event posted once checkFree has
            // switched the video.
            ClassPlayState playState = new ClassPlayState();
            playState.setChangeType(1);
            // Example: after own position 2 in a chapter of 3 videos, 3 is not below 3, so
            // checkPlayUrl(1, 0) runs. After the last chapter it wraps to 0, 0. The
            // ChangeBean-style state is posted only after checkFree has switched the item.
            if (mItemList.get(0).getOwnPosition() + 1 < this.bean.getChapter_video().get(mItemList.get(0).getParentPosition()).getVideo_list().size()){
                VideoBean video = this.bean.getChapter_video().get(mItemList.get(0).getParentPosition()).getVideo_list().get(mItemList.get(0).getOwnPosition() + 1);
                video.setParentPosition(mItemList.get(0).getParentPosition());
                video.setOwnPosition(mItemList.get(0).getOwnPosition() + 1);
                playState.setParentPosition(mItemList.get(0).getParentPosition());
                playState.setPosition(mItemList.get(0).getOwnPosition() + 1);
                checkFree(video);
            }else {
                if (mItemList.get(0).getParentPosition() + 1 < this.bean.getChapter_video().size()){
                    checkPlayUrl(mItemList.get(0).getParentPosition() + 1, 0,playState);
                }else {
                    //全部播放完毕，从头再来
                    checkPlayUrl(0,0,playState);
                }
            }
            EventBus.getDefault().post(playState);

        }
    }

    /**
     * 视频完成之后检查下一个视频可不可以播放
     * @param chapterPosition 父级下标
     * @param videoPosition 子级下标
     */
    private void checkPlayUrl(int chapterPosition, int videoPosition, ClassPlayState playState){
        // A chapter with a null or empty video list is skipped by retrying with the next chapter
        // index, back to 0 after the last chapter, and the same video index.
        if (this.bean.getChapter_video().get(chapterPosition).getVideo_list() != null && this.bean.getChapter_video().get(chapterPosition).getVideo_list().size() != 0){
            // The video and the play state both receive the indices, so the next completion can
            // advance from them.
            VideoBean video = this.bean.getChapter_video().get(chapterPosition).getVideo_list().get(videoPosition);
            video.setParentPosition(chapterPosition);
            video.setOwnPosition(videoPosition);
            playState.setParentPosition(chapterPosition);
            playState.setPosition(videoPosition);
            checkFree(video);
        }else {
            checkPlayUrl(chapterPosition + 1 < this.bean.getChapter_video().size() ? chapterPosition + 1 : 0,videoPosition,playState);
        }
    }

    /**
     * 检查费用
     */
    private void checkFree(VideoBean video) {
        // setRecord runs before mVideoId changes, so the position is reported for the video being
        // left.
        if (video == null){
            ToastUtil.showShortToast(context,"当前课程暂无播放地址");
            return;
        }
        setRecord();
        mItemList.clear();
        video.setBanner(bean.getBanner());
        mVideoId = video.getId();
        // A non-free video in an unbought, non-VIP course still becomes the list item. A toast
        // asks for enrollment or payment, and in landscape the current view is paused and rewound.
        if (video.getFree() == 0 && bean.getIs_vip() == 0 && bean.getCheckbuy() == 0){
            if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0){
                Toast.makeText(context,"该课程需要先报名",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,"该课程需要付费，请先购买",Toast.LENGTH_SHORT).show();
            }
            if (screenType == 1){
                mCurVideoView.pause();
                mCurVideoView.seekTo(0);
            }
        }
        video.setNewAdd(1);
        mItemList.add(video);
        // In landscape the page first rotates to portrait. The refresh and click report wait 1000
        // ms, and they run even for a locked video.
        if (screenType == 1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.postDelayed(() -> {
                mMovieListAdapter.notifyDataSetChanged();
                addClick();
            },1000);
        }else {
            mMovieListAdapter.notifyDataSetChanged();
            // In portrait, the click is reported only for a playable video, and never for a free
            // course that has not been enrolled.
            if (video.getFree() != 0 || bean.getIs_vip() != 0 || bean.getCheckbuy() != 0){
                //可播放
                if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0 && bean.getCheckbuy() == 0)
                    return;
                addClick();
            }
        }
    }

    @Override
    public void success(String msg) {}
}
