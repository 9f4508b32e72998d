/*
 * Runs process-wide setup and then serves as a static hub for a floating audio player and a queue
 * of file downloads. onCreate must run first, because every static helper relies on the context,
 * float views and DownloadManager it assigns. Download rows are kept in the LitePal
 * DownloadListBean table. addDownloadUrl attaches a listener that posts DownloadCompleteBean
 * events on EventBus, sets VideoBean or AudioBean rows to downloaded, deletes the finished queue
 * row and starts the next waiting one. A network listener pauses the running row when the network
 * turns mobile and the stored preference disallows that, then restarts a waiting row once Wi-Fi
 * returns.
 */
package com.cylevan.aizhiqu.app;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.DownloadCompleteBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.okhttp.OkCallback;
import com.cylevan.aizhiqu.okhttp.OkHttp;
import com.cylevan.aizhiqu.ui.activity.AudioClassActivity;
import com.cylevan.aizhiqu.util.ApiUtil;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.NetworkDetection;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.util.downloadUtil.DownloadListener;
import com.cylevan.aizhiqu.util.downloadUtil.DownloadManager;
import com.cylevan.aizhiqu.util.downloadUtil.DownloadTask;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Nearly all state is static so activities can call these helpers without an instance; these
 * fields stay null until onCreate has run.
 */
public class MyApplication extends MultiDexApplication {

    /**
     * The inflated float layout, handed to FloatWindow under the tag "audio" and looked up again
     * by that tag on hide or close.
     */
    public static View mFloatAudio;
    private static Context context;

    private static FrameLayout frameLayout;
    private static LinearLayout llFloat;
    private static AppCompatImageView ivBg;
    private AppCompatImageView ivState;
    private static PLVideoTextureView plVideoView;
    /**
     * Playback flag for the state button: 2 means playing, with the pause icon shown, and 1 means
     * paused; startAudioFloat resets it to 2.
     */
    private static int isPlay=2;

    private static final String TAG="app_tag";

    private NetworkDetection networkDetection;

    private static DownloadListBean downloadListBean;
    /**
     * 1 while progress callbacks arrive; set to 0 on pause, on cancel, or when no queued row is
     * left to start.
     */
    public static int downloading;
    /**
     * Last percentage, 0 to 100, reported by whichever listener fired most recently; pause events
     * reuse it.
     */
    private static int mProgress;
    /**
     * Vid of the task that last reported progress; pauseDownload and onPause report this vid
     * rather than their own.
     */
    public static int mVid;
    /**
     * Overwritten by every addDownloadUrl call and read by the completion toasts, so a toast shows
     * the title of the most recently added task.
     */
    private static String title;

    public static DownloadManager mDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context=getApplicationContext();
        // Inflated with no parent; its click handlers are wired once here for the whole process.
        mFloatAudio = View.inflate(context, R.layout.layout_audio_float, null);
        frameLayout=mFloatAudio.findViewById(R.id.float_frame);
        llFloat=mFloatAudio.findViewById(R.id.ll_float);
        ivBg=mFloatAudio.findViewById(R.id.iv_bg);

        // Tapping the cover opens AudioClassActivity for the current Constants.AUDIO_ID, passing
        // openType 1.
        mFloatAudio.findViewById(R.id.iv_bg).setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putInt("id", Constants.AUDIO_ID);
            bundle.putInt("openType",1);
            StartActivityUtil.start(context, AudioClassActivity.class,bundle);
        });

        mFloatAudio.findViewById(R.id.iv_close).setOnClickListener(v ->closeAudioFloat());

        ivState=mFloatAudio.findViewById(R.id.iv_state);
        // Toggles on isPlay: paused (1) resumes playback, playing (2) pauses it.
        ivState.setOnClickListener(v -> {
            if (isPlay==1) {
                start();
            }else if (isPlay==2){
                pause();
            }
        });
        // Built once per process; later calls reach this window through FloatWindow.get("audio").
        FloatWindow.with(context).setView(mFloatAudio).setTag("audio").build();

        // Must precede any DataSupport query, including those in the network listener and the
        // download helpers.
        LitePal.initialize(this);

        //初始化下载对象
        mDownloadManager= DownloadManager.getInstance();

        // Runs after mDownloadManager is assigned, since the listener pauses and starts tasks
        // through it.
        initNetworkDetection();
    }

    private void initNetworkDetection() {
        networkDetection=new NetworkDetection(context);
        // Called on every network change; the queue rows are read fresh from the database on each
        // call.
        networkDetection.setOnNetworkChangedListener(netWorkType -> {
            if (networkDetection.isMobileType()) {
                Log.d(TAG,"当前wifi已断开");
                List<DownloadListBean> list = DataSupport.findAll(DownloadListBean.class);
                // An empty queue means there is nothing to pause.
                if (list.size()==0)return;

                //不允许非wifi下载
                if (PrefUtil.getNotWifiCanDownload(context)==0){
                    //判断正在下载的position
                    int position = -1;
                    // Only the first row in the DOWNLOADING state is paused; the loop assumes at
                    // most one runs at a time.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getHasDownload() == Constants.DOWNLOADING) {
                            position = i;
                            Log.d(TAG,"当前下载下标为："+position);
                            break;
                        }
                    }
                    // Position -1 means no row is downloading, so nothing is paused.
                    if (position==-1)return;

                    //正在下载的vid
                    int vid;
                    //1为视频，2为音频
                    vid=list.get(position).getVid();
                    Log.d(TAG,"当前下载下标vid为："+vid);
                    // Video rows use the decrypted download_path as their task key and audio rows
                    // use transcoding_path; the pause has to use the same key that addDownloadUrl
                    // registered.
                    if (list.get(position).getClassType()==Constants.CLASS_TYPE_VIDEO){
                        mDownloadManager.pause(getDownloadUrl(list,position));
                        Log.d(TAG,"当前已暂停视频");
                        updateVideoBean(vid,Constants.DOWNLOAD_WAIT);
                    }else {
                        mDownloadManager.pause(list.get(position).getTranscoding_path());
                        Log.d(TAG,"当前已暂停音频");
                        updateAudioBean(vid,Constants.DOWNLOAD_WAIT);
                    }
                    // The row is set to WAIT rather than PAUSE so the Wi-Fi branch below picks it
                    // up and resumes it automatically.
                    updateDownloadBean(vid,Constants.DOWNLOAD_WAIT);
                    DownloadCompleteBean event=new DownloadCompleteBean();
                    event.setVid(vid);
                    event.setPauseOrDownload(Constants.DOWNLOAD_WAIT);
                    // The progress sent is the last value any listener reported.
                    event.setProgress(mProgress);
                    EventBus.getDefault().post(event);
                    ToastUtil.showShortToast(context,"当前wifi已断开，已暂停下载");
                }

            } else if (networkDetection.isWifiType()) {
                Log.d(TAG,"当前wifi已连接");
                //判断当前是否需要重新添加下载
                List<DownloadListBean> list = DataSupport.findAll(DownloadListBean.class);
                if (list.size()==0)return;

                //判断正在等待下载的position
                for (int i = 0; i < list.size(); i++) {
                    // Only the first waiting row is started; the break afterwards keeps it to one
                    // download at a time.
                    if (list.get(i).getHasDownload() == Constants.DOWNLOAD_WAIT) {
                        Log.d(TAG,"当前准备开始下载下标为："+i);
                        //正在等待下载的vid
                        int vid;
                        vid=list.get(i).getVid();
                        Map<String, DownloadTask> downloadTasks = mDownloadManager.getDownloadTasks();
                        //1为视频，2为音频
                        if (list.get(i).getClassType()==Constants.CLASS_TYPE_VIDEO){
                            // A new task and listener are registered only when the manager's map
                            // has no entry for this URL; otherwise the existing task is simply
                            // started.
                            if (!downloadTasks.containsKey(getDownloadUrl(list,i))) {
                                addDownloadUrl(getDownloadUrl(list,i), vid, list.get(i).getParentPosition(), list.get(i).getOwnPosition(), Constants.CLASS_TYPE_VIDEO);
                            }
                            Log.d(TAG,"当前开始视频");
                            startDownload(getDownloadUrl(list,i));
                        }else {
                            if (!downloadTasks.containsKey(list.get(i).getTranscoding_path())) {
                                // Audio rows pass parentPosition 0 and their own position field
                                // instead of ownPosition.
                                addDownloadUrl(list.get(i).getTranscoding_path(), vid, 0, list.get(i).getPosition(), Constants.CLASS_TYPE_AUDIO);
                            }
                            Log.d(TAG,"当前开始音频");
                            Log.d(TAG,"当前音频position:"+list.get(i).getPosition());
                            Log.d(TAG,"当前音频title:"+list.get(i).getTitle());
                            startDownload(list.get(i).getTranscoding_path());
                        }
                        // Only the queue row changes state here; the item table keeps its waiting
                        // state until the download finishes.
                        updateDownloadBean(vid, Constants.DOWNLOADING);
                        ToastUtil.showShortToast(context,"wifi已连接，已自动下载正在等待的下载任务~");
                        break;
                    }
                }

            }
        });
    }

    /**
     * Registers a task that saves the file to DOWNLOAD_FILE_PATH as gzj_<vid>.mp4 or
     * gzj_<vid>.mp3, so vid 42 as video becomes gzj_42.mp4. It returns without registering
     * anything when the queue table is empty.
     */
    public static void addDownloadUrl(String url, int vid, int parentPosition, int ownPosition, int downloadType) {
        final List<DownloadListBean> list = DataSupport.findAll(DownloadListBean.class);
        if (list.size()==0)return;
        DownloadListBean bean = new DownloadListBean();
        int position=0;
        // Picks the last queue row whose vid and class type both match; if none matches, position
        // stays 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVid()==vid&&list.get(i).getClassType()==downloadType) {
                bean=list.get(i);
                position=i;
            }
        }
        // Indexes the snapshot taken above; onFinished deletes the row with that snapshot entry's
        // id and resumes the queue from this index.
        final int finalPosition = position;

        title=bean.getTitle();

        // The file extension comes from the matched row's class type, while the listener's table
        // updates use the downloadType argument.
        mDownloadManager.add(url, Constants.DOWNLOAD_FILE_PATH, bean.getClassType()==Constants.CLASS_TYPE_VIDEO?"gzj_" + vid + ".mp4":"gzj_" + vid + ".mp3", new DownloadListener() {
            @Override
            public void onProgress(float progress) {
                downloading = 1;//当前状态为下载中
                mVid=vid;
                Log.d("MyApplication", "当前gzj_" + vid + "进度" + progress * 100);
                DownloadCompleteBean event=new DownloadCompleteBean();
                event.setVid(vid);
                event.setPauseOrDownload(Constants.DOWNLOADING);
                event.setParentPosition(parentPosition);
                event.setOwnPosition(ownPosition);
                // The fraction reported as 0 to 1 is scaled to a whole percentage, so 0.375
                // becomes 37.
                event.setProgress((int) (progress * 100));
                EventBus.getDefault().post(event);
                mProgress= (int) (progress * 100);
                Log.d("downloading", "当前下载状态为" + downloading);
            }

            @Override
            public void onFinished() {
                // The downloadType argument decides which item table is marked downloaded; that
                // update also stores the local path and shows the completion toast.
                if (downloadType==Constants.CLASS_TYPE_VIDEO){
                    updateVideoBean(vid,DOWNLOAD_HAVE);
                }else {
                    updateAudioBean(vid,DOWNLOAD_HAVE);
                }

                DownloadCompleteBean event=new DownloadCompleteBean();
                event.setVid(vid);
                event.setPauseOrDownload(Constants.DOWNLOAD_COMPLETE);
                event.setParentPosition(parentPosition);
                event.setOwnPosition(ownPosition);
                event.setIsFinish(1);
                EventBus.getDefault().post(event);



                // Row count before deleting, used below to tell whether the delete actually
                // removed the row.
                int size=DataSupport.findAll(DownloadListBean.class).size();
                //下载完后判断 删除正在下载的电影，删除数据库中以下载完的数据
                DataSupport.delete(DownloadListBean.class,list.get(finalPosition).getId());

                // The queue is re-read after the delete, so indices may have shifted down by one.
                List<DownloadListBean> newList = DataSupport.findAll(DownloadListBean.class);

                if (newList.size()==0){
                    downloading = 0;
                    DataSupport.deleteAll(DownloadListBean.class);
                    return;
                }

                // For audio, an unchanged count means the delete removed nothing; the finished
                // entry is then dropped from the in-memory list so it cannot start again. For
                // example, 3 rows before the delete and still 3 after, so index finalPosition is
                // removed.
                if (downloadType==Constants.CLASS_TYPE_AUDIO) {
                    if (size==newList.size()){
                        newList.remove(finalPosition);
                    }
                }
                if (newList.size()==0){
                    downloading = 0;
                    DataSupport.deleteAll(DownloadListBean.class);
                    return;
                }
                // Scanning resumes at the finished row's old index, which now holds the row after
                // it. For example, with A, B and C, A finishes at 0, the list becomes B and C, and
                // the scan checks B first.
                if (!startWaiting(newList, finalPosition)) {
                    downloading = 0;
                }
            }

            @Override
            public void onCancel() {
                // Only the flag is cleared; the database rows are left untouched.
                downloading = 0;
            }

            @Override
            public void onPause() {
                DownloadCompleteBean event=new DownloadCompleteBean();
                // Reports mVid, the last vid that reported progress, not this listener's own vid.
                event.setVid(mVid);
                event.setPauseOrDownload(Constants.DOWNLOAD_PAUSE);
                event.setParentPosition(parentPosition);
                event.setOwnPosition(ownPosition);
                event.setProgress(mProgress);
                EventBus.getDefault().post(event);

                downloading = 0;//当前状态为暂停状态
                Log.d("downloading", "当前下载状态为" + downloading);
            }
        });
    }

    /**
     * Starts the first waiting row (state 3) from position on, then from the list's start, as the
     * next download; a row the user paused stays paused. False when none waits.
     */
    private static boolean startWaiting(List<DownloadListBean> list, int position) {
        // Wraps around the list: with 4 rows and position 2 it checks indices 2, 3, 0 and 1.
        for (int n = 0; n < list.size(); n++) {
            int i = (position + n) % list.size();
            if (list.get(i).getHasDownload() == Constants.DOWNLOAD_WAIT) {
                String url = list.get(i).getClassType() == Constants.CLASS_TYPE_VIDEO ? getDownloadUrl(list, i) : list.get(i).getTranscoding_path();
                // The next one downloads now: its row says so (the Wi-Fi rule looks for state 1).
                updateDownloadBean(list.get(i).getVid(), Constants.DOWNLOADING);
                addDownloadUrl(url, list.get(i).getVid(), list.get(i).getParentPosition(), list.get(i).getOwnPosition(), list.get(i).getClassType());
                startDownload(url);
                return true;
            }
        }
        return false;
    }

    /**
     * After rows were deleted: when no row downloads, the first waiting one starts, as after a finish.
     */
    public static void startNextIfIdle() {
        // Reads the current rows; any row still downloading means the queue is busy and nothing
        // new starts.
        List<DownloadListBean> list = DataSupport.findAll(DownloadListBean.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHasDownload() == Constants.DOWNLOADING) {
                return;
            }
        }
        // The scan starts from the top because no finished row gives a place to resume from.
        startWaiting(list, 0);
    }

    /**
     * 获取下载加密url
     */
    private static String getDownloadUrl(List<DownloadListBean> mList, int position) {
        // Returns null when decryption throws; the exception is only printed.
        String value = null;
        try {
            value = Utils.decryptDES(mList.get(position).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Item state meaning downloaded; only this state also writes the local file path and shows the
     * completion toast.
     */
    private static final int DOWNLOAD_HAVE=2;

    private static void updateVideoBean(int vid, int downloadState) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("hasDownload", downloadState);
        // The saved file's full path goes into the videoPath column.
        if (downloadState==DOWNLOAD_HAVE) {
            values.put("videoPath", Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp4");
        }
        Log.d("download_path","当前下载路径为："+Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp4");
        // Updates every VideoBean row with this vid.
        DataSupport.updateAll(VideoBean.class, values, "vid = ?", vid + "");
        if (downloadState==DOWNLOAD_HAVE){
            Toast.makeText(context,title+"下载完成!",Toast.LENGTH_SHORT).show();
        }
    }

    private static void updateAudioBean(int vid, int downloadState) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("hasDownload", downloadState);
        if (downloadState==DOWNLOAD_HAVE) {
            // Audio rows also store their path in a column named videoPath, using the .mp3 name.
            values.put("videoPath", Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp3");
        }
        Log.d("download_path","当前下载路径为："+Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp3");
        DataSupport.updateAll(AudioBean.class, values, "vid = ?", vid + "");
        if (downloadState==DOWNLOAD_HAVE){
            Toast.makeText(context,title+"下载完成!",Toast.LENGTH_SHORT).show();
        }
    }

    //修改下载状态
    private static void updateDownloadBean(int vid,int downloadState){
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("hasDownload", downloadState);
        // Matches on vid alone, so the update hits every queue row with this vid, whether video or
        // audio.
        DataSupport.updateAll(DownloadListBean.class, values, "vid = ?", vid+"");
    }

    /**
     * 开始下载
     */
    public static void startDownload(String url) {
        // The URL needs a task registered earlier through addDownloadUrl, which supplies the
        // target file and listener.
        mDownloadManager.download(url);
    }

    /**
     * Pauses the task and posts a pause event using mVid and mProgress, then marks the item table
     * as paused; the queue row's state is not changed here.
     */
    public static void pauseDownload(String url,int classType) {
        downloading = 0;
        Log.d("downloading", "当前下载状态为" + downloading);
        mDownloadManager.pause(url);
        DownloadCompleteBean event=new DownloadCompleteBean();
        event.setVid(mVid);
        event.setPauseOrDownload(Constants.DOWNLOAD_PAUSE);
        event.setProgress(mProgress);
        EventBus.getDefault().post(event);
        if (classType==Constants.CLASS_TYPE_VIDEO){
            updateVideoBean(mVid,Constants.DOWNLOAD_PAUSE);
        }else {
            updateAudioBean(mVid,Constants.DOWNLOAD_PAUSE);
        }
    }

    /**
     * 删除下载
     */
    public static void deleteDownload(String url) {
        // Only cancels the task in the manager; no queue or item rows are deleted here.
        mDownloadManager.cancel(url);
    }

    public static Context getContext(){
        return context;
    }

    /**
     * Resumes the player shown in the float window and sets isPlay to 2 with the matching icon.
     */
    private void start() {
        plVideoView.start();
        ivState.setImageResource(R.mipmap.icon_pause_black);
        isPlay=2;
    }

    /**
     * Pauses the float window's player and sets isPlay to 1 with the matching icon.
     */
    private void pause() {
        plVideoView.pause();
        ivState.setImageResource(R.mipmap.icon_play_black);
        isPlay=1;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any class outside the main dex is loaded.
        MultiDex.install(base);
    }

    /**
     * Moves the shared player view from its current parent into the float frame. The parent's
     * removeAllViews empties that parent completely, and Constants.PLVIDEO_VIEW must already be
     * attached to a parent.
     */
    public static void startAudioFloat() {
        llFloat.setVisibility(View.VISIBLE);
        plVideoView= Constants.PLVIDEO_VIEW;
        GlideUtil.loadRectangle(context,Constants.BANNER_IMG,ivBg);
        ((ViewGroup)plVideoView.getParent()).removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(plVideoView,params);

        isPlay=2;

        // When playback ends, the float closes and the listening time is reported.
        plVideoView.setOnCompletionListener(() -> closeAudioFloat());
    }


    /**
     * Stops playback and hides the window without reporting progress and without detaching the
     * player view.
     */
    public void hideAudioFloat(){
            plVideoView.stopPlayback();
            FloatWindow.get("audio").hideByUser();
            Constants.FLOAT_STATE =1;
    }

    /**
     * Saves the player position and reports the listening record for the current course before
     * hiding the window.
     */
    public static void closeAudioFloat(){
        if (plVideoView!=null) {
            Constants.currentPosition = plVideoView.getCurrentPosition();
            Map<String, String> params = new HashMap<>();
            params.put("course_id", "" + Constants.AUDIO_ID);
            params.put("type", "audio");
            params.put("aid", "" + Constants.AUDIO_DIRECTORY_ID);
            // Milliseconds become whole seconds, so 125400 ms is sent as 125.
            params.put("study_time", "" + (int) (plVideoView.getCurrentPosition() / 1000));
            params.put("long_time", "" + (int) (plVideoView.getDuration() / 1000));
            // The response and any failure are both ignored.
            OkHttp.post(context, ApiUtil.COURSE_RECORD, params, new OkCallback() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(String e) {
                }
            });
            plVideoView.stopPlayback();
        }
        FloatWindow.get("audio").hideByUser();
        // Detaches the player view so startAudioFloat can attach it again later.
        frameLayout.removeAllViews();
        // Both hideAudioFloat and closeAudioFloat leave FLOAT_STATE at 1.
        Constants.FLOAT_STATE =1;
    }
}
