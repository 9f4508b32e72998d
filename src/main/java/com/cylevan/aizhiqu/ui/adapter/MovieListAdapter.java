/*
 * Drives video playback on the video course screen. Each row holds a PLVideoTextureView with its
 * controller, a banner and a start button, and at most one row, mCurViewHolder, owns the active
 * player. bind decides whether the row's video changed and, for newAdd rows, starts or seeks. play
 * checks access and network, stops any other playing row, opens the path and applies the last
 * position. The public pause, restart, stop and start methods act on mCurViewHolder and keep the
 * host informed through the position listener and ClassPlayState events.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.model.entity.ClassPlayState;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.widget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The player list of the video course screen. The host keeps one row, the current video. A row
 * shows the banner and a start button until it plays; a row with newAdd 1 starts by itself. It
 * plays the downloaded file when there is one, else the transcoding path, and only when the user
 * may watch it (VIP, bought, a free video of a paid course, or a downloaded video opened from a
 * notification) and, off Wi-Fi, only when playing on mobile data is allowed.
 */
public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.ViewHolder> {

    private ArrayList<VideoBean> mItemList;
    private OnFullScreenListener mOnFullScreenListener;
    private OnVideoPositionListener mOnVideoPositionListener;
    private OnInitView mOnInitView;
    /**
     * Boxed so the host may pass null; canPlay treats null as not VIP and not bought.
     */
    private Integer isVip = 0;
    private Integer isBuy = 0;
    private int isFree = 0; // 1 = the course costs nothing
    private int isSingle = 0; // 1 = the course has one video; the host replays it on completion
    private boolean history = false; // the row is the last watched video
    private int openType = 0; // 1 = a downloaded video opened without network
    /**
     * The row whose player is in use.
     */
    private ViewHolder mCurViewHolder;

    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoHolder, MediaController mediaController);
    }

    /**
     * currentVideo 0 means the user started the video from the row, so the host counts a click.
     */
    public interface OnInitView {
        void initVideo(PLVideoTextureView videoHolder, MediaController mediaController, int currentVideo);
    }

    public interface OnVideoPositionListener {
        /**
         * Receives the player's current position whenever the row pauses, stops or goes full
         * screen.
         */
        void onVideoPosition(Long position);
    }

    public MovieListAdapter(ArrayList<VideoBean> mItemList) {
        this.mItemList = mItemList;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mOnFullScreenListener = listener;
    }

    public void setOnVideoPositionListener(OnVideoPositionListener listener) {
        mOnVideoPositionListener = listener;
    }

    public void setOnInitVideo(OnInitView listener) {
        mOnInitView = listener;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * The player is never kept playing behind another screen.
     */
    public boolean needBackstagePlay() {
        return false;
    }

    public boolean isCurVideoPlaying() {
        return mCurViewHolder != null && mCurViewHolder.videoView.isPlaying();
    }

    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.pause();
            // The position is reported after pausing so the host keeps where playback stopped;
            // state 1 marks the video as paused in the directory.
            mCurViewHolder.reportPosition();
            mCurViewHolder.postPlayState(1);
        }
    }

    public void restartCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.start();
            mCurViewHolder.postPlayState(2);
        }
    }

    /**
     * Stops the player and shows the banner again. The last position is reported first.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.stop();
        }
    }

    /**
     * Plays the current row's video again from the start, after stopCurVideoView.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            // Reopens the stored path without play's access and network checks and without seeking
            // to the last position.
            mCurViewHolder.open(mCurViewHolder.path);
        }
    }

    public void noWifiPause() {
        // Losing Wi-Fi pauses the video just as a user pause would, reporting the position.
        pauseCurVideoView();
    }

    public void hasWifiStart() {
        restartCurVideoView();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        PLVideoTextureView videoView;
        MediaController mediaController;
        AppCompatImageView ivCover;
        View tvStart;
        /**
         * The video bound to this row, its path, and whether it has been started.
         */
        VideoBean item;
        String path;
        boolean started;
        /**
         * The last_time already applied to this row, so a rebind seeks only when the host supplies
         * a different value.
         */
        Integer appliedLastTime;

        ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            mediaController = itemView.findViewById(R.id.portrait_controller);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvStart = itemView.findViewById(R.id.tv_start);
            // 0 marks a user tap: it allows the access toast and tells the host to count a click.
            tvStart.setOnClickListener(v -> play(0));
            itemView.findViewById(R.id.tv_full_screen).setOnClickListener(v -> {
                // Ignored before the row has started; the position is reported before the player
                // is handed to the full-screen host.
                if (started && mOnFullScreenListener != null) {
                    reportPosition();
                    mOnFullScreenListener.onFullScreen(videoView, mediaController);
                }
            });
        }

        void bind(VideoBean bean) {
            Context context = itemView.getContext();
            String newPath = getPath(bean);
            // Rebinding the same bean with the same path keeps playback running; once a video
            // finishes downloading and its file exists, getPath returns the local file and the row
            // resets to its banner.
            if (bean != item || !TextUtils.equals(newPath, path)) {
                // Another video in this row: the old one stops and the banner comes back.
                if (started) {
                    stop();
                }
                item = bean;
                path = newPath;
                appliedLastTime = null;
                showCover();
            }
            // The banner is reloaded on every bind, even while the video plays over it.
            GlideUtil.load(context, bean.getBanner(), ivCover);
            // An autostart passes currentVideo 1, so it shows no toast and the host counts no
            // click.
            if (bean.getNewAdd() != null && bean.getNewAdd() == 1) {
                if (!started) {
                    play(1);
                } else if (bean.getLast_time() != null && !bean.getLast_time().equals(appliedLastTime)) {
                    // The host learned where the user stopped last time.
                    appliedLastTime = bean.getLast_time();
                    videoView.seekTo(appliedLastTime);
                }
            }
        }

        /**
         * Starts the bound video. currentVideo is handed to the host: 0 when the user tapped start.
         */
        void play(int currentVideo) {
            Context context = itemView.getContext();
            // Nothing plays without a bound item or with an empty path.
            if (item == null || TextUtils.isEmpty(path)) {
                return;
            }
            if (!canPlay(item)) {
                if (currentVideo == 0) {
                    ToastUtil.showShortToast(context, isFree == 1 ? "该课程需要先报名" : "该课程需要付费，请先购买");
                }
                return;
            }
            // Downloaded files skip the network check; streaming off Wi-Fi needs either the saved
            // setting or Constants.NOT_WIFI_CAN_PLAY to be non-zero.
            if (!isDownloaded(item) && !NetWorkUtil.isWifiConnected(context)
                    && PrefUtil.getNotWifiCanPlay(context) == 0 && Constants.NOT_WIFI_CAN_PLAY == 0) {
                ToastUtil.showShortToast(context, "当前为非WiFi网络，可在设置中开启非WiFi播放");
                return;
            }
            // Only one row plays at a time: the previous owner is stopped, which reports its
            // position first.
            if (mCurViewHolder != null && mCurViewHolder != this) {
                mCurViewHolder.stop();
            }
            mCurViewHolder = this;
            open(path);
            // The last position applies to the last watched video, or when the host set newAdd
            // together with it.
            Integer lastTime = item.getLast_time();
            // A last_time of 30000 seeks only when history is set or newAdd is 1; 0 or null starts
            // from the beginning.
            if (lastTime != null && lastTime > 0 && (history || (item.getNewAdd() != null && item.getNewAdd() == 1))) {
                videoView.seekTo(lastTime);
            }
            // Recorded even when not applied, so a later bind does not seek to the same value.
            appliedLastTime = lastTime;
            if (mOnInitView != null) {
                mOnInitView.initVideo(videoView, mediaController, currentVideo);
            }
        }

        void open(String videoPath) {
            videoView.setVideoPath(videoPath);
            videoView.setMediaController(mediaController);
            // A tap on the player shows or hides the controls.
            mediaController.setAnchorView(videoView);
            videoView.start();
            // started gates reportPosition and full screen, so it is set as soon as playback
            // starts.
            started = true;
            ivCover.setVisibility(View.GONE);
            tvStart.setVisibility(View.GONE);
            postPlayState(2);
        }

        void stop() {
            reportPosition();
            videoView.stopPlayback();
            mediaController.hide();
            showCover();
        }

        void showCover() {
            // Cleared so reportPosition and full screen do nothing until the row starts again.
            started = false;
            ivCover.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.VISIBLE);
        }

        void reportPosition() {
            // Nothing is reported for a row that never started.
            if (started && mOnVideoPositionListener != null) {
                mOnVideoPositionListener.onVideoPosition(videoView.getCurrentPosition());
            }
        }

        /**
         * Tells the directory which video plays (2) or is paused (1).
         */
        void postPlayState(int playType) {
            ClassPlayState state = new ClassPlayState();
            state.setChangeType(0);
            // The chapter index and the index within the chapter locate the video in the
            // directory.
            state.setParentPosition(item.getParentPosition());
            state.setPosition(item.getOwnPosition());
            state.setPlayType(playType);
            EventBus.getDefault().post(state);
        }
    }

    /**
     * Opened from a download without network, the video plays whatever the course state.
     */
    private boolean canPlay(VideoBean item) {
        if (openType == 1) {
            return true;
        }
        // VIP or bought opens every video; otherwise only videos with free 1 play.
        if ((isVip != null && isVip == 1) || (isBuy != null && isBuy == 1)) {
            return true;
        }
        return item.getFree() != null && item.getFree() == 1;
    }

    private boolean isDownloaded(VideoBean item) {
        // A video counts as downloaded only when its state is 2 and the file still exists, so a
        // deleted file falls back to streaming.
        return item.getHasDownload() == 2 && FileUtil.exist(item.getVideoPath());
    }

    private String getPath(VideoBean item) {
        if (isDownloaded(item)) {
            return item.getVideoPath();
        }
        // Otherwise the row streams the transcoding path.
        return item.getTranscoding_path();
    }
}
