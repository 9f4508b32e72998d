/*
 * Lets the user queue a course's videos or audios for download and mirrors their progress. The
 * course arrives as a parcelable ClassDetailBean. On the first pick, saveCourse stores it with its
 * chapters and items in LitePal; addVideo or addAudio then writes a DownloadListBean row, marks
 * the item's hasDownload in memory and in the stored item, and hands the URL to MyApplication when
 * startNow allows. Progress comes back as DownloadCompleteBean events on the main thread, which
 * update the matching item's state and redraw its row.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DownloadCompleteBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.adapter.AudioItemDownloadAdapter;
import com.cylevan.aizhiqu.ui.adapter.VideoDownloadAdapter;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Picks the videos (type 1) or audios (type 2) of one course to download. Each pick is saved as a
 * DownloadListBean row; the first starts at once when nothing downloads, the others wait (state
 * 3) and MyApplication takes them in turn.
 */
public class SelectDownloadActivity extends BaseActivity implements VideoDownloadAdapter.VideoItemClickListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    TextView tvDone;
    TextView tvDes;
    RelativeLayout rlSeek;
    TextView tvDownloadCount;

    /**
     * 1 shows videos grouped by chapter, anything else a flat audio list; it decides which of the
     * two adapters exists.
     */
    private int type;
    /**
     * 1 when the course, its chapters and items are already stored in LitePal.
     */
    private int isHad;
    /**
     * 1 when opened from DownloadDetailActivity, which ll_all then returns to.
     */
    private int openType;
    private ClassDetailBean bean;
    private VideoDownloadAdapter videoAdapter;
    private AudioItemDownloadAdapter audioAdapter;
    /**
     * Set once this screen has started a download, as MyApplication.downloading turns 1 only with
     * the first progress.
     */
    private boolean started = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_download;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.select_download);
        // type defaults to 1, the video list, when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        isHad = getIntent().getIntExtra("is_had", 0);
        openType = getIntent().getIntExtra("open_type", 0);
        // The adapters are built over this bean's own lists, so changing an item's hasDownload and
        // notifying the row redraws it.
        bean = getIntent().getParcelableExtra("class_detail_bean");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (type == 1) {
            videoAdapter = new VideoDownloadAdapter(R.layout.item_download_chapter, bean.getChapter_video());
            videoAdapter.setVideoVideoItemClickListener(this);
            recyclerView.setAdapter(videoAdapter);
        } else {
            audioAdapter = new AudioItemDownloadAdapter(R.layout.item_audio_download, bean.getChapter_audio());
            audioAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(audioAdapter);
        }
        // The count badge includes rows queued before this screen opened.
        refreshCount();
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen receives download events only while registered, from onCreate until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_cache:
                // 全部缓存: every item not yet queued or downloaded.
                if (!canDownload()) {
                    return;
                }
                // saveCourse runs once before the loop, because every addVideo or addAudio updates
                // the stored item's hasDownload.
                saveCourse();
                int num = 0;
                if (type == 1) {
                    for (int c = 0; c < bean.getChapter_video().size(); c++) {
                        for (int v = 0; v < bean.getChapter_video().get(c).getVideo_list().size(); v++) {
                            // hasDownload 0 means not queued, not downloading and not done; a
                            // chapter whose videos are at 0, 3 and 2 queues only its first video.
                            if (bean.getChapter_video().get(c).getVideo_list().get(v).getHasDownload() == 0) {
                                // Only the first addVideo can start at once; later calls in this
                                // loop see started set and a non-empty queue, so they wait with
                                // state 3.
                                addVideo(c, v);
                                num++;
                            }
                        }
                    }
                    // One full redraw after the loop rather than one per item.
                    videoAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                        if (bean.getChapter_audio().get(i).getHasDownload() == 0) {
                            addAudio(i);
                            num++;
                        }
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                refreshCount();
                // No toast when every item was already queued or downloaded.
                if (num > 0) {
                    ToastUtil.showShortToast(context, "已加入下载队列");
                }
                break;
            case R.id.ll_all:
                // Opened from the download detail: go back to it; otherwise show all downloads.
                if (openType == 1) {
                    finish();
                } else {
                    StartActivityUtil.start(this, MyDownloadActivity.class);
                }
                break;
        }
    }

    @Override
    public void onVideoItemClick(int parentPosition, int position) {
        // The adapter already drops downloaded items; queued ones are not queued twice.
        if (bean.getChapter_video().get(parentPosition).getVideo_list().get(position).getHasDownload() != 0) {
            return;
        }
        if (!canDownload()) {
            return;
        }
        saveCourse();
        addVideo(parentPosition, position);
        // Videos are drawn as one row per chapter, so the chapter row at parentPosition is
        // redrawn.
        videoAdapter.notifyItemChanged(parentPosition);
        refreshCount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (bean.getChapter_audio().get(position).getHasDownload() != 0) {
            return;
        }
        if (!canDownload()) {
            return;
        }
        saveCourse();
        addAudio(position);
        audioAdapter.notifyItemChanged(position);
        refreshCount();
    }

    /**
     * Off Wi-Fi, downloads need the mobile-download setting.
     */
    private boolean canDownload() {
        // A pick is refused only when both hold: no Wi-Fi and the mobile-download setting at 0.
        if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanDownload(context) == 0) {
            ToastUtil.showShortToast(context, "当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
            return false;
        }
        return true;
    }

    /**
     * Stores the course with all its chapters and items once, with their positions, so the course
     * screens can pair the stored rows with the loaded course by index and the download screens
     * can list them.
     */
    private void saveCourse() {
        // isHad 1, from the intent or from an earlier call here, skips storing so the rows are not
        // saved twice.
        if (isHad == 1) {
            return;
        }
        // The stored course starts with downloadComplete 0.
        bean.setDownloadComplete(0);
        bean.save();
        if (type == 1) {
            for (int c = 0; c < bean.getChapter_video().size(); c++) {
                Chapter chapter = bean.getChapter_video().get(c);
                // Chapters carry the course cid and videos carry their chapter tid, which links
                // the stored rows to their parents.
                chapter.setCid(bean.getCid());
                chapter.save();
                for (int v = 0; v < chapter.getVideo_list().size(); v++) {
                    VideoBean video = chapter.getVideo_list().get(v);
                    video.setTid(chapter.getTid());
                    video.setParentPosition(c);
                    video.setOwnPosition(v);
                    video.save();
                }
            }
        } else {
            for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                AudioBean audio = bean.getChapter_audio().get(i);
                audio.setPosition(i);
                audio.save();
            }
        }
        // Later picks on this screen skip storing.
        isHad = 1;
    }

    /**
     * True when this item may start now: nothing downloads, or the queue is empty.
     */
    private boolean startNow() {
        // Once this screen has started a download, every further pick waits while any row is
        // queued, even before MyApplication.downloading turns 1.
        if (started && DataSupport.findAll(DownloadListBean.class).size() > 0) {
            return false;
        }
        // Otherwise an item starts when nothing downloads or no rows exist; with downloading 1 and
        // two queued rows it gets state 3.
        return MyApplication.downloading == 0 || DataSupport.findAll(DownloadListBean.class).size() == 0;
    }

    private void addVideo(int parentPosition, int position) {
        VideoBean video = bean.getChapter_video().get(parentPosition).getVideo_list().get(position);
        // State 1 starts now; state 3 waits in the queue.
        int state = startNow() ? 1 : 3;
        DownloadListBean row = new DownloadListBean();
        row.setVid(video.getVid());
        row.setCid(bean.getCid());
        row.setClassType(1);
        row.setHasDownload(state);
        row.setDownload_path(video.getDownload_path());
        row.setTranscoding_path(video.getTranscoding_path());
        row.setTitle(video.getTitle());
        row.setParentPosition(parentPosition);
        row.setOwnPosition(position);
        // For a video, position repeats ownPosition, and parentPosition names the chapter.
        row.setPosition(position);
        // Saved before addDownloadUrl, which looks the row up.
        row.save();
        video.setHasDownload(state);
        // The stored VideoBean with this vid is updated too, so the stored course matches what the
        // list shows.
        Utils.editClassSupport(VideoBean.class, "hasDownload", state + "", "vid = ?", video.getVid() + "");
        // Only an item that starts now needs its URL; the stored download_path goes through
        // Utils.decryptDES, and if that throws the exception is printed and url stays null.
        if (state == 1) {
            String url = null;
            try {
                url = Utils.decryptDES(video.getDownload_path(), "12345678");
            } catch (Exception e) {
                e.printStackTrace();
            }
            started = true;
            // addDownloadUrl receives the same url as startDownload, together with the vid, the
            // positions and class type 1, so MyApplication can tie the download to this item.
            MyApplication.addDownloadUrl(url, video.getVid(), parentPosition, position, 1);
            MyApplication.startDownload(url);
        }
    }

    private void addAudio(int position) {
        AudioBean audio = bean.getChapter_audio().get(position);
        int state = startNow() ? 1 : 3;
        DownloadListBean row = new DownloadListBean();
        row.setVid(audio.getVid());
        row.setCid(bean.getCid());
        row.setClassType(2);
        row.setHasDownload(state);
        // Audio has no download_path; its transcoding path is stored in the row and downloaded
        // directly.
        row.setTranscoding_path(audio.getTranscoding_path());
        row.setTitle(audio.getTitle());
        // Audios form a flat list, so parentPosition is always 0.
        row.setParentPosition(0);
        row.setOwnPosition(position);
        row.setPosition(position);
        row.save();
        audio.setHasDownload(state);
        Utils.editClassSupport(AudioBean.class, "hasDownload", state + "", "vid = ?", audio.getVid() + "");
        if (state == 1) {
            started = true;
            MyApplication.addDownloadUrl(audio.getTranscoding_path(), audio.getVid(), 0, position, 2);
            MyApplication.startDownload(audio.getTranscoding_path());
        }
    }

    /**
     * tv_download_count shows how many items are queued or downloading.
     */
    private void refreshCount() {
        int num = DataSupport.findAll(DownloadListBean.class).size();
        tvDownloadCount.setText(num + "");
        tvDownloadCount.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadCompleteBean event) {
        // A finished event maps to state 2; otherwise the event's pause-or-download value becomes
        // the state.
        int state = event.getIsFinish() == 1 ? 2 : event.getPauseOrDownload();
        if (type == 1) {
            for (int c = 0; c < bean.getChapter_video().size(); c++) {
                for (int v = 0; v < bean.getChapter_video().get(c).getVideo_list().size(); v++) {
                    VideoBean video = bean.getChapter_video().get(c).getVideo_list().get(v);
                    // Only items whose state actually changes are redrawn, so repeated progress
                    // events with the same state cause no redraw.
                    if (event.getVid() == video.getVid() && video.getHasDownload() != state) {
                        video.setHasDownload(state);
                        videoAdapter.notifyItemChanged(c);
                    }
                }
            }
        } else {
            for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                AudioBean audio = bean.getChapter_audio().get(i);
                if (event.getVid() == audio.getVid() && audio.getHasDownload() != state) {
                    audio.setHasDownload(state);
                    audioAdapter.notifyItemChanged(i);
                }
            }
        }
        // The badge is recounted only when an item finishes.
        if (event.getIsFinish() == 1) {
            refreshCount();
        }
    }
}
