/*
 * Shows the cached lessons of one course, video or audio as the intent's type chooses. The user
 * can play finished lessons, start, pause or queue unfinished ones, and delete them one at a time
 * or in a batch. initView fills one of two lists from the LitePal tables, and every later handler
 * branches on type and works on that list by adapter position. Each state change is written to the
 * bean, the adapter, the DownloadListBean table and the VideoBean or AudioBean table, so all four
 * stay in step. Progress arrives as DownloadCompleteBean events, and each deletion is posted as a
 * ClassDeleteBean.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDeleteBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DownloadCompleteBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.adapter.AudioClassLoadAdapter;
import com.cylevan.aizhiqu.ui.adapter.VideoClassLoadAdapter;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.NetWorkUtil;
import com.cylevan.aizhiqu.util.PrefUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The activity is its own listener for row child clicks and for checkbox changes from both
 * adapters, so each callback must branch on type to reach the right list. In edit mode every row's
 * checkType is 1 (unchecked) or 2 (checked); outside edit mode it is 0.
 */
public class DownloadDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, VideoClassLoadAdapter.OnCheckListener, AudioClassLoadAdapter.OnCheckListener {

    /**
     * tvDone is the toolbar subtitle view and toggles edit mode, switching its text between the
     * edit and cancel strings; it is also passed to Utils.refreshAvailable in onResume.
     */
    @BindView(R.id.toolbar_subtitle)
    TextView tvDone;
    /**
     * Opens SelectDownloadActivity; hidden while edit mode is on, when the bottom bar takes its
     * place.
     */
    @BindView(R.id.tv_download_more)
    TextView tvMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_description)
    TextView tvDes;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Bottom bar holding select-all and delete; it is visible only in edit mode.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Only one of the two adapters is created, depending on type; the other stays null, so every
     * adapter call sits behind the same type check.
     */
    private VideoClassLoadAdapter adapter;
    private AudioClassLoadAdapter audioAdapter;

    /**
     * Course id from the intent, default 0; it filters which cached rows are shown and selects the
     * rows for the bulk table deletes when the last lesson goes.
     */
    private int cid;
    /**
     * 1 means video; initView and the batch code treat any other value as audio, while the row-tap
     * handler acts on audio only when it equals 2.
     */
    private int type;
    /**
     * Rows shown for a video course, in table order; adapter positions index directly into this
     * list, so it must change only together with an adapter notification.
     */
    private List<VideoBean> videoBeanList = new ArrayList<>();
    /**
     * Rows shown for an audio course, indexed by audioAdapter positions in the same way.
     */
    private List<AudioBean> audioBeans = new ArrayList<>();
    /**
     * True while edit mode is on, despite its name; it does not mean every row is selected.
     */
    private boolean isAll = false;
    /**
     * Count of checked rows as last computed by refreshCheckNum; the delete dialogs compare it
     * with the list size to choose between the delete-all and the partial wording and flow.
     */
    private int mSelectNum = 0;

    /**
     * Loads every VideoBean or AudioBean row and keeps those of this course whose hasDownload is
     * non-zero, so rows still at 0 never appear here. For example, rows with this cid and
     * hasDownload 0, 2, 1 give a list of two entries in that order.
     */
    @Override
    public void initView() {
        getSubTitle().setText(R.string.edit);
        cid = getIntent().getIntExtra("cid", 0);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        getToolbarTitle().setText(title);
        if (type == 1) {
            // findAll reads the whole table; the cid filter is applied in memory by the loop
            // below.
            List<VideoBean> allVideo = DataSupport.findAll(VideoBean.class);
            for (int i = 0; i < allVideo.size(); i++) {
                if (allVideo.get(i).getCid() == cid) {
                    if (allVideo.get(i).getHasDownload()==0){
                        continue;
                    }
                    videoBeanList.add(allVideo.get(i));
                    Log.d("DownloadDetailActivity",i + "当前下载状态为"+allVideo.get(i).getHasDownload());
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new VideoClassLoadAdapter(R.layout.item_download_class_name, videoBeanList);
            recyclerView.setAdapter(adapter);
            // Routes taps on a row's R.id.right and R.id.content children to onItemChildClick.
            adapter.setOnItemChildClickListener(this);
            adapter.setOnCheckListener(this);
        } else {
            // Same filtering as the video branch, applied to the audio table.
            List<AudioBean> allAudio = DataSupport.findAll(AudioBean.class);
            for (int i = 0; i < allAudio.size(); i++) {
                if (allAudio.get(i).getCid() == cid) {
                    if (allAudio.get(i).getHasDownload()==0){
                        continue;
                    }
                    audioBeans.add(allAudio.get(i));
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            audioAdapter = new AudioClassLoadAdapter(R.layout.item_download_class_name, audioBeans);
            recyclerView.setAdapter(audioAdapter);
            audioAdapter.setOnItemChildClickListener(this);
            audioAdapter.setOnCheckListener(this);
        }
    }

    /**
     * Shared handler for the edit toggle, "download more", select-all and delete. It first counts
     * rows whose checkType is 2, so num reflects the checkboxes at the moment of the click;
     * select-all and delete both depend on it.
     */
    @OnClick({R.id.toolbar_subtitle,R.id.tv_download_more, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        int num = 0;
        if (type == 1) {
            for (int i = 0; i < videoBeanList.size(); i++) {
                if (videoBeanList.get(i).getCheckType() == 2) {
                    num++;
                }
            }
        }else {
            for (int i = 0; i < audioBeans.size(); i++) {
                if (audioBeans.get(i).getCheckType() == 2) {
                    num++;
                }
            }
        }
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // Leaving edit mode resets every row to 0 so the adapter hides the checkboxes.
                // Entering sets every row to 1, so each shows an unchecked box and any earlier
                // selection is cleared.
                if (isAll) {
                    if (type == 1) {
                        for (int i = 0; i < videoBeanList.size(); i++) {
                            videoBeanList.get(i).setCheckType(0);
                        }
                    }else {
                        for (int i = 0; i < audioBeans.size(); i++) {
                            audioBeans.get(i).setCheckType(0);
                        }
                    }
                    isAll = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                }else {
                    if (type == 1) {
                        for (int i = 0; i < videoBeanList.size(); i++) {
                            videoBeanList.get(i).setCheckType(1);
                        }
                    }else {
                        for (int i = 0; i < audioBeans.size(); i++) {
                            audioBeans.get(i).setCheckType(1);
                        }
                    }
                    isAll = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                }

                // The whole data set is refreshed because every row's checkType has changed.
                if (type == 1) {
                    adapter.notifyDataSetChanged();
                }else {
                    audioAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_download_more: {
                // Rebuilds a full course tree from the local tables to hand to
                // SelectDownloadActivity. The local audioBeans declared below hides the field of
                // the same name for the rest of this block, so the field is not touched.
                List<ClassDetailBean> classDetailBeans = new ArrayList<ClassDetailBean>(DataSupport.findAll(ClassDetailBean.class));
                List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                List<VideoBean> videoBeans = DataSupport.findAll(VideoBean.class);
                ClassDetailBean classDetailBean = new ClassDetailBean();
                // If several rows share this cid, the last one wins; if none match, the empty bean
                // created above is used.
                for (int i = 0; i < classDetailBeans.size(); i++) {
                    if (classDetailBeans.get(i).getCid() == cid) {
                        classDetailBean = classDetailBeans.get(i);
                    }
                }
                // goods_type 1 builds the chapter layout: chapters with this cid are attached,
                // then each chapter gets the videos whose tid equals its own. For example,
                // chapters with tids 10 and 11 and videos with tids 10, 10, 11 give lists of sizes
                // 2 and 1. Any other value attaches the course's audio rows as a flat list.
                if (classDetailBean.getGoods_type() == 1) {
                    List<Chapter> classChapter = new ArrayList<>();
                    for (int j = 0; j < chapters.size(); j++) {
                        if (classDetailBean.getCid().equals(chapters.get(j).getCid())) {
                            classChapter.add(chapters.get(j));
                        }
                    }
                    classDetailBean.setChapter_video(classChapter);
                    for (int j = 0; j < classDetailBean.getChapter_video().size(); j++) {
                        List<VideoBean> videos = new ArrayList<>();
                        for (int k = 0; k < videoBeans.size(); k++) {
                            if (classDetailBean.getChapter_video().get(j).getTid().equals(videoBeans.get(k).getTid())) {
                                videos.add(videoBeans.get(k));
                            }
                        }
                        classDetailBean.getChapter_video().get(j).setVideo_list(videos);
                    }
                } else {
                    List<AudioBean> classAudio = new ArrayList<>();
                    for (int l = 0; l < audioBeans.size(); l++) {
                        if (classDetailBean.getCid().equals(audioBeans.get(l).getCid())) {
                            classAudio.add(audioBeans.get(l));
                        }
                    }
                    classDetailBean.setChapter_audio(classAudio);
                }
                // type is passed on so the next screen stays on the same media kind as this one.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", type);
                bundle1.putParcelable("class_detail_bean", classDetailBean);
                bundle1.putInt("is_had", 1);
                bundle1.putInt("open_type", 1);
                StartActivityUtil.start(this, SelectDownloadActivity.class, bundle1);
                break;
            }
            case R.id.tv_all_select:
                // Works as a toggle: if every row is already checked, all become unchecked (1);
                // otherwise all become checked (2). For example, 3 rows with 2 checked give num 2,
                // not 3, so all three become 2. An empty list gives num 0 equal to size 0, and the
                // loops do nothing.
                if (type == 1) {
                    if (num == videoBeanList.size()) {
                        for (int j = 0; j < videoBeanList.size(); j++) {
                            videoBeanList.get(j).setCheckType(1);
                        }
                    }else {
                        for (int j = 0; j < videoBeanList.size(); j++) {
                            videoBeanList.get(j).setCheckType(2);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    if (num == audioBeans.size()) {
                        for (int j = 0; j < audioBeans.size(); j++) {
                            audioBeans.get(j).setCheckType(1);
                        }
                    }else {
                        for (int j = 0; j < audioBeans.size(); j++) {
                            audioBeans.get(j).setCheckType(2);
                        }
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                // Recount so mSelectNum and the delete label match the new selection.
                refreshCheckNum();
                break;
            case R.id.tv_delete:
                // With nothing checked the delete button does nothing and no dialog appears.
                if (num == 0) {
                    return;
                }
                if (type == 1) {
                    // The message uses the delete-all wording when the last counted selection
                    // equals the list size.
                    new AlertDialog.Builder(this)
                            .setMessage(mSelectNum == videoBeanList.size() ? "确认删除全部缓存吗" : "确认删除缓存吗")
                            .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(R.string.text_confirm, (d,w)->{
                                d.dismiss();
                                // removeAll must be fixed before removeVideo, because that call
                                // takes the checked rows out of videoBeanList and the size
                                // comparison would no longer reflect the selection.
                                boolean removeAll = false;
                                if (mSelectNum == videoBeanList.size()) {
                                    removeAll = true;
                                }
                                removeVideo();
                                if (removeAll) {
                                    // After a full delete the list is cleared and edit mode is
                                    // left, so the normal controls come back before the screen
                                    // closes.
                                    videoBeanList.clear();
                                    isAll = false;
                                    getSubTitle().setText(R.string.edit);
                                    llBottom.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                }

                                adapter.notifyDataSetChanged();
                                // Returns the delete label to its muted, zero-count look after the
                                // removal.
                                tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                                tvDelete.setText(R.string.delete);
                                ToastUtil.showShortToast(context,"删除缓存成功");
                                // When every lesson was deleted, all rows for this course leave
                                // the course, chapter, video and download tables, and the screen
                                // closes because nothing is left to show.
                                if (removeAll) {
                                    DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                    DataSupport.deleteAll(Chapter.class, "cid = ?", cid + "");
                                    DataSupport.deleteAll(VideoBean.class, "cid = ?", cid + "");
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                    onBackPressed();
                                }

                            }).create().show();
                }
                else {
                    new AlertDialog.Builder(this)
                            .setMessage(mSelectNum == audioBeans.size() ? "确认删除全部缓存吗" : "确认删除缓存吗")
                            .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(R.string.text_confirm, (d,w)->{
                                d.dismiss();
                                // As in the video branch, removeAll is fixed before removeAudio
                                // shrinks audioBeans.
                                boolean removeAll = false;
                                if (mSelectNum == audioBeans.size()) {
                                    removeAll = true;
                                }
                                removeAudio();
                                if (removeAll) {
                                    audioBeans.clear();
                                    isAll = false;
                                    getSubTitle().setText(R.string.edit);
                                    llBottom.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                }

                                audioAdapter.notifyDataSetChanged();
                                tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                                tvDelete.setText(R.string.delete);
                                ToastUtil.showShortToast(context,"删除缓存成功");
                                // Audio courses have no chapter rows here, so only the course,
                                // audio and download rows for this cid are deleted.
                                if (removeAll) {
                                    DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                    DataSupport.deleteAll(AudioBean.class, "cid = ?", cid + "");
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                    onBackPressed();
                                }

                            }).create().show();
                }

                break;
        }
    }

    /**
     * Removes the first checked row and then calls itself, so each call handles one row and the
     * scan restarts at index 0; it returns once no row has checkType 2. The break stops the outer
     * loop from continuing over indexes shifted by the removal. For example, with checked rows at
     * 1 and 3 of 4, the first call removes index 1, the next finds the old index 3 at 2, and the
     * third finds none.
     */
    private void removeVideo() {
        for (int j = 0; j < videoBeanList.size(); j++) {
            if (videoBeanList.get(j).getCheckType() == 2) {
                String vid = String.valueOf(videoBeanList.get(j).getVid());
                // Resetting the VideoBean row to hasDownload 0 keeps it out of this screen's list
                // from then on.
                Utils.editClassSupport(VideoBean.class, "hasDownload", "0", "vid = ?", vid + "");

                // The event carries the cid, positions, type 1 and vid of the removed lesson so
                // that subscribers can update their own copy of it.
                ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                classDeleteBean.setCid(videoBeanList.get(j).getCid());
                classDeleteBean.setParentPosition(videoBeanList.get(j).getParentPosition());
                classDeleteBean.setOwnPosition(videoBeanList.get(j).getOwnPosition());
                classDeleteBean.setType(1);
                classDeleteBean.setVid(videoBeanList.get(j).getVid());
                EventBus.getDefault().post(classDeleteBean);

                // State 2 is a finished download, so only the local file is deleted. Any other
                // state means a task may still exist, so it is cancelled by its decrypted URL and
                // its DownloadListBean row is removed.
                if (videoBeanList.get(j).getHasDownload() == 2){
                    if (videoBeanList.get(j).getVideoPath() != null) {
                        FileUtil.delete(videoBeanList.get(j).getVideoPath());
                    }
                }else {
                    MyApplication.mDownloadManager.cancel(getDownloadUrl(videoBeanList, j));
                    // The download table is read again for each removed row because earlier calls
                    // in the recursion may already have deleted rows from it.
                    List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                    int deleteId = -1;
                    // A match needs both the vid and classType 1, because audio and video tasks
                    // share this table. If several rows match, the last one's id is deleted; if
                    // none match, nothing is.
                    for (int i = 0; i < downloadListBeans.size(); i++) {
                        if (downloadListBeans.get(i).getVid().equals(videoBeanList.get(j).getVid()) && downloadListBeans.get(i).getClassType() == 1) {
                            deleteId = downloadListBeans.get(i).getId();
                        }
                    }
                    if (deleteId != -1) {
                        DataSupport.delete(DownloadListBean.class, deleteId);
                    }
                }


                // The row is removed only after every field of it has been read above.
                videoBeanList.remove(j);
                removeVideo();
                break;
            }
        }
    }

    /**
     * Mirrors removeVideo for audio: one checked row per call, then recursion until none is
     * checked. Audio rows send 0 as the parent position, and their task is keyed by the
     * transcoding path rather than a decrypted URL.
     */
    private void removeAudio() {
        for (int j = 0; j < audioBeans.size(); j++) {
            if (audioBeans.get(j).getCheckType() == 2) {
                String vid = String.valueOf(audioBeans.get(j).getVid());
                Utils.editClassSupport(AudioBean.class, "hasDownload", "0", "vid = ?", vid + "");

                ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                classDeleteBean.setCid(audioBeans.get(j).getCid());
                classDeleteBean.setParentPosition(0);
                classDeleteBean.setOwnPosition(audioBeans.get(j).getPosition());
                // type 2 marks the deleted item as audio for subscribers.
                classDeleteBean.setType(2);
                classDeleteBean.setVid(audioBeans.get(j).getVid());
                EventBus.getDefault().post(classDeleteBean);

                if (audioBeans.get(j).getHasDownload() == 2){
                    if (audioBeans.get(j).getVideoPath() != null) {
                        FileUtil.delete(audioBeans.get(j).getVideoPath());
                    }
                }else {
                    // Cancels by the transcoding path, the same key startAudioItem registers.
                    MyApplication.mDownloadManager.cancel(audioBeans.get(j).getTranscoding_path());
                    List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                    int deleteId = -1;
                    for (int i = 0; i < downloadListBeans.size(); i++) {
                        if (downloadListBeans.get(i).getVid().equals(audioBeans.get(j).getVid()) && downloadListBeans.get(i).getClassType() == 2) {
                            deleteId = downloadListBeans.get(i).getId();
                        }
                    }
                    if (deleteId != -1) {
                        DataSupport.delete(DownloadListBean.class, deleteId);
                    }
                }

                audioBeans.remove(j);
                removeAudio();
                break;
            }
        }
    }

    /**
     * R.id.right asks to delete one row; R.id.content toggles the checkbox in edit mode, opens a
     * finished lesson, or drives the download state. hasDownload values used here are 1
     * downloading, 2 finished, 3 waiting to start and 4 paused, as written by startItem, pauseItem
     * and the branches below.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.right:
                new AlertDialog.Builder(this)
                        .setMessage("确认删除此条缓存记录吗")
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                if (type == 1) {
                                    // position is captured from the click and used only once the
                                    // user confirms.
                                    String vid = String.valueOf(videoBeanList.get(position).getVid());
                                    // The single-row delete repeats the batch steps: reset
                                    // hasDownload to 0, post ClassDeleteBean, then either delete
                                    // the finished file or cancel the task and remove its
                                    // DownloadListBean row.
                                    Utils.editClassSupport(VideoBean.class, "hasDownload", "0", "vid = ?", vid + "");
                                    ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                                    classDeleteBean.setCid(videoBeanList.get(position).getCid());
                                    classDeleteBean.setParentPosition(videoBeanList.get(position).getParentPosition());
                                    classDeleteBean.setOwnPosition(videoBeanList.get(position).getOwnPosition());
                                    classDeleteBean.setType(1);
                                    classDeleteBean.setVid(videoBeanList.get(position).getVid());
                                    EventBus.getDefault().post(classDeleteBean);
                                    if (videoBeanList.get(position).getHasDownload() == 2){
                                        if (videoBeanList.get(position).getVideoPath() != null) {
                                            FileUtil.delete(videoBeanList.get(position).getVideoPath());
                                        }
                                    }else {

                                        // Cancels with the same decrypted URL that startItem
                                        // registered for this lesson.
                                        MyApplication.mDownloadManager.cancel(getDownloadUrl(videoBeanList, position));
                                        List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                                        int deleteId = -1;
                                        for (int j = 0; j < downloadListBeans.size(); j++) {
                                            if (downloadListBeans.get(j).getVid().equals(videoBeanList.get(position).getVid()) && downloadListBeans.get(j).getClassType() == 1) {
                                                deleteId = downloadListBeans.get(j).getId();
                                            }
                                        }
                                        if (deleteId != -1) {
                                            DataSupport.delete(DownloadListBean.class, deleteId);
                                        }
                                    }
                                    // The list is changed before notifyItemRemoved so the
                                    // adapter's item count is already correct during the removal.
                                    videoBeanList.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    // Deleting the last row clears every table entry for this
                                    // course and leaves the screen, as the batch delete-all does.
                                    if (videoBeanList.size() == 0) {
                                        DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                        DataSupport.deleteAll(Chapter.class, "cid = ?", cid + "");
                                        DataSupport.deleteAll(VideoBean.class, "cid = ?", cid + "");
                                        DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                        onBackPressed();
                                    }
                                }else {
                                    // Audio rows send parent position 0 and their own position, as
                                    // in removeAudio.
                                    String vid = String.valueOf(audioBeans.get(position).getVid());
                                    Utils.editClassSupport(AudioBean.class, "hasDownload", "0", "vid = ?", vid + "");

                                    ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                                    classDeleteBean.setCid(audioBeans.get(position).getCid());
                                    classDeleteBean.setParentPosition(0);
                                    classDeleteBean.setOwnPosition(audioBeans.get(position).getPosition());
                                    classDeleteBean.setType(2);
                                    classDeleteBean.setVid(audioBeans.get(position).getVid());
                                    EventBus.getDefault().post(classDeleteBean);
                                    if (audioBeans.get(position).getHasDownload() == 2){
                                        if (audioBeans.get(position).getVideoPath() != null) {
                                            FileUtil.delete(audioBeans.get(position).getVideoPath());
                                        }
                                    }else {
                                        MyApplication.mDownloadManager.cancel(audioBeans.get(position).getTranscoding_path());
                                        List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                                        int deleteId = -1;
                                        for (int j = 0; j < downloadListBeans.size(); j++) {
                                            if (downloadListBeans.get(j).getVid().equals(audioBeans.get(position).getVid()) && downloadListBeans.get(j).getClassType() == 2) {
                                                deleteId = downloadListBeans.get(j).getId();
                                            }
                                        }
                                        if (deleteId != -1) {
                                            DataSupport.delete(DownloadListBean.class, deleteId);
                                        }
                                    }
                                    audioBeans.remove(position);
                                    audioAdapter.notifyItemRemoved(position);
                                    if (audioBeans.size() == 0) {
                                        DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                        DataSupport.deleteAll(AudioBean.class, "cid = ?", cid + "");
                                        DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                        onBackPressed();
                                    }
                                }


                            }
                        }).create().show();
                break;
            case R.id.content:
                if (type == 1) {
                    if (isAll) {
                        // In edit mode a tap on the row body flips between unchecked (1) and
                        // checked (2) instead of opening or downloading.
                        videoBeanList.get(position).setCheckType(videoBeanList.get(position).getCheckType() == 1 ? 2 : 1);
                        adapter.notifyItemChanged(position);
                        refreshCheckNum();
                        return;
                    }
                    // Finished lessons open in ClassDetailActivity with the bean itself, which
                    // holds the local file path.
                    if (videoBeanList.get(position).getHasDownload() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", cid);
                        bundle.putInt("type", type);
                        bundle.putInt("open_type",1);
                        bundle.putParcelable("video_bean", videoBeanList.get(position));
                        StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                        return;
                    }
                    // On a non-Wi-Fi connection, when the preference value is 0, no start or pause
                    // happens and a toast points the user to settings.
                    if (NetWorkUtil.isWifiConnected(context) == false && PrefUtil.getNotWifiCanDownload(context) == 0) {
                        ToastUtil.showShortToast(context,"当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                        return;
                    }
                    // path is null when decryption fails, and it is passed on unchanged to the
                    // start or pause call.
                    String path = getDownloadUrl(videoBeanList, position);
                    List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                    // With exactly one row in the download table, the tapped lesson is the only
                    // task: a tap pauses it while it downloads and otherwise starts it, whatever
                    // its state.
                    if (downloadListBeans.size() == 1) {
                        if (videoBeanList.get(position).getHasDownload() == 1) {
                            //当前只有一个任务 如果点击的这个任务正在缓存 那么暂停 否则就开始这个任务
                            pauseItem(path, position);
                        } else {
                            startItem(path, position);
                        }
                    } else {
                        // With several tasks, tapping the running one pauses it and then starts
                        // one waiting task so the queue keeps moving. This course's list is
                        // searched first. For example, states [1,3,4] with index 0 tapped become
                        // [4,3,4], and then index 1 starts, giving [4,1,4].
                        if (videoBeanList.get(position).getHasDownload() == 1) {
                            pauseItem(path, position);
                            downloadListBeans.clear();
                            // The table is read again after pauseItem, so its rows include the
                            // paused state just written.
                            List<DownloadListBean> downloadListBeans1 = DataSupport.findAll(DownloadListBean.class);
                            for (int i = 0; i < videoBeanList.size(); i++) {
                                if (videoBeanList.get(i).getHasDownload() == 3) {
                                    MyApplication.addDownloadUrl(getDownloadUrl(videoBeanList, i), videoBeanList.get(i).getVid(), videoBeanList.get(i).getParentPosition(), videoBeanList.get(i).getOwnPosition(), 1);
                                    startItem(getDownloadUrl(videoBeanList, i), i);
                                    return;
                                }
                            }
                            // If this course has nothing waiting, the first waiting task of
                            // another course starts. Its URL is decrypted for video rows
                            // (classType 1) or taken from the transcoding path for audio. Both
                            // tables are set to 1 directly because that lesson has no row in this
                            // screen's list.
                            for (int i = 0; i < downloadListBeans1.size(); i++) {
                                if (downloadListBeans1.get(i).getHasDownload() == 3 && !downloadListBeans1.get(i).getCid().equals(videoBeanList.get(position).getCid())) {
                                    String download_path = null;
                                    try {
                                        download_path = downloadListBeans1.get(i).getClassType() == 1 ? Utils.decryptDES(downloadListBeans1.get(i).getDownload_path(), "12345678") : downloadListBeans1.get(i).getTranscoding_path();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    MyApplication.addDownloadUrl(download_path, downloadListBeans1.get(i).getVid(), downloadListBeans1.get(i).getParentPosition(), downloadListBeans1.get(i).getOwnPosition(), downloadListBeans1.get(i).getClassType());
                                    MyApplication.startDownload(download_path);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", downloadListBeans1.get(i).getVid() + "", downloadListBeans1.get(i).getClassType() + "");
                                    Utils.editClassSupport(downloadListBeans1.get(i).getClassType() == 1 ? VideoBean.class : AudioBean.class, "hasDownload", "1", "vid = ?", downloadListBeans1.get(i).getVid() + "");
                                    break;
                                }
                            }
                        } else {
                            // A paused row becomes waiting (3) when MyApplication.downloading is
                            // 1, so it is picked up when the running task is later paused here;
                            // otherwise it starts at once.
                            if (videoBeanList.get(position).getHasDownload() == 4) {
                                if (MyApplication.downloading == 1) {
                                    videoBeanList.get(position).setHasDownload(3);
                                    adapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "3", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
                                    Utils.editClassSupport(VideoBean.class, "hasDownload", "3", "vid = ?", videoBeanList.get(position).getVid() + "");
                                } else {
                                    startItem(getDownloadUrl(videoBeanList, position), position);
                                }
                            } else {
                                // Tapping a waiting row takes it out of the queue by marking it
                                // paused; a tap in any other state does nothing.
                                if (videoBeanList.get(position).getHasDownload() == 3) {
                                    videoBeanList.get(position).setHasDownload(4);
                                    adapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
                                    Utils.editClassSupport(VideoBean.class, "hasDownload", "4", "vid = ?", videoBeanList.get(position).getVid() + "");
                                }
                            }
                        }
                    }
                } else if (type == 2) {
                    if (isAll) {
                        audioBeans.get(position).setCheckType(audioBeans.get(position).getCheckType() == 1 ? 2 : 1);
                        audioAdapter.notifyItemChanged(position);
                        refreshCheckNum();
                        return;
                    }
                    // Finished audio opens in AudioClassActivity with the bean; this branch uses
                    // the key openType, while the video branch uses open_type.
                    if (audioBeans.get(position).getHasDownload() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", cid);
                        bundle.putInt("type", type);
                        //从本地打开音频
                        bundle.putInt("openType",3);
                        bundle.putParcelable("video_bean", audioBeans.get(position));
                        StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                        return;
                    }
                    if (NetWorkUtil.isWifiConnected(context) == false && PrefUtil.getNotWifiCanDownload(context) == 0) {
                        ToastUtil.showShortToast(context,"当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                        return;
                    }
                    // Audio tasks are keyed by the transcoding path with no decryption step.
                    String path = audioBeans.get(position).getTranscoding_path();
                    List<DownloadListBean> downloadListBeans = DataSupport.findAll(DownloadListBean.class);
                    if (downloadListBeans.size() == 1) {
                        if (audioBeans.get(position).getHasDownload() == 1) {
                            //当前只有一个任务 如果点击的这个任务正在缓存 那么暂停 否则就开始这个任务
                            pauseAudioItem(path, position);
                        } else {
                            startAudioItem(path, position);
                        }
                    } else {
                        // Same queue handling as the video branch, using the audio start and pause
                        // helpers. The cross-course fallback still decrypts when the waiting task
                        // is a video.
                        if (audioBeans.get(position).getHasDownload() == 1) {
                            pauseAudioItem(path, position);
                            downloadListBeans.clear();
                            List<DownloadListBean> downloadListBeans1 = DataSupport.findAll(DownloadListBean.class);
                            for (int i = 0; i < audioBeans.size(); i++) {
                                if (audioBeans.get(i).getHasDownload() == 3) {
                                    MyApplication.addDownloadUrl(audioBeans.get(i).getTranscoding_path(), audioBeans.get(i).getVid(), 0, audioBeans.get(i).getPosition(), 2);
                                    startAudioItem(audioBeans.get(i).getTranscoding_path(), i);
                                    return;
                                }
                            }
                            for (int i = 0; i < downloadListBeans1.size(); i++) {
                                if (downloadListBeans1.get(i).getHasDownload() == 3 && !downloadListBeans1.get(i).getCid().equals(audioBeans.get(position).getCid())) {
                                    String download_path = null;
                                    try {
                                        download_path = downloadListBeans1.get(i).getClassType() == 1 ? Utils.decryptDES(downloadListBeans1.get(i).getDownload_path(), "12345678") : downloadListBeans1.get(i).getTranscoding_path();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    MyApplication.addDownloadUrl(download_path, downloadListBeans1.get(i).getVid(), downloadListBeans1.get(i).getParentPosition(), downloadListBeans1.get(i).getOwnPosition(), downloadListBeans1.get(i).getClassType());
                                    MyApplication.startDownload(download_path);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", downloadListBeans1.get(i).getVid() + "", downloadListBeans1.get(i).getClassType() + "");
                                    Utils.editClassSupport(downloadListBeans1.get(i).getClassType() == 1 ? VideoBean.class : AudioBean.class, "hasDownload", "1", "vid = ?", downloadListBeans1.get(i).getVid() + "");
                                    break;
                                }
                            }
                        } else {
                            if (audioBeans.get(position).getHasDownload() == 4) {
                                if (MyApplication.downloading == 1) {
                                    audioBeans.get(position).setHasDownload(3);
                                    audioAdapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "3", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
                                    Utils.editClassSupport(AudioBean.class, "hasDownload", "3", "vid = ?", audioBeans.get(position).getVid() + "");
                                } else {
                                    startAudioItem(audioBeans.get(position).getTranscoding_path(), position);
                                }
                            } else {
                                if (audioBeans.get(position).getHasDownload() == 3) {
                                    audioBeans.get(position).setHasDownload(4);
                                    audioAdapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
                                    Utils.editClassSupport(AudioBean.class, "hasDownload", "4", "vid = ?", audioBeans.get(position).getVid() + "");
                                }
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Registers the task with MyApplication and starts it. It then writes state 1 to the bean, the
     * adapter row, the DownloadListBean row (this vid with classType 1) and the VideoBean row, so
     * the screen and both tables agree.
     */
    private void startItem(String path, int position) {
        MyApplication.addDownloadUrl(path, videoBeanList.get(position).getVid(), videoBeanList.get(position).getParentPosition(), videoBeanList.get(position).getOwnPosition(), 1);
        MyApplication.startDownload(path);
        videoBeanList.get(position).setHasDownload(1);
        adapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
        Utils.editClassSupport(VideoBean.class, "hasDownload", "1", "vid = ?", videoBeanList.get(position).getVid() + "");
    }

    /**
     * Pauses through MyApplication with kind 1 and records state 4 in memory, in the adapter and
     * in both tables; it does not start any other task itself.
     */
    private void pauseItem(String path, int position) {
        MyApplication.pauseDownload(path, 1);
        videoBeanList.get(position).setHasDownload(4);
        adapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
        Utils.editClassSupport(VideoBean.class, "hasDownload", "4", "vid = ?", videoBeanList.get(position).getVid() + "");
    }

    /**
     * Registers the audio task with parent position 0, the bean's position and kind 2, the same
     * values the audio delete events use, then records state 1 everywhere.
     */
    private void startAudioItem(String path, int position) {
        MyApplication.addDownloadUrl(path, audioBeans.get(position).getVid(), 0, audioBeans.get(position).getPosition(), 2);
        MyApplication.startDownload(path);
        audioBeans.get(position).setHasDownload(1);
        audioAdapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
        Utils.editClassSupport(AudioBean.class, "hasDownload", "1", "vid = ?", audioBeans.get(position).getVid() + "");
    }

    /**
     * Audio counterpart of pauseItem, pausing with kind 2 and recording state 4.
     */
    private void pauseAudioItem(String path, int position) {
        MyApplication.pauseDownload(path, 2);
        audioBeans.get(position).setHasDownload(4);
        audioAdapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
        Utils.editClassSupport(AudioBean.class, "hasDownload", "4", "vid = ?", audioBeans.get(position).getVid() + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_detail;
    }

    /**
     * The subscription lasts from creation until onDestroy, so download events also reach this
     * screen while another activity is on top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Constants.FLOAT_STATE chooses whether the "audio" floating window is hidden (1) or shown and
     * restarted (2); other values leave it alone, and each branch first checks that the window
     * exists. Utils.refreshAvailable then runs on every resume with the description and subtitle
     * views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.FLOAT_STATE == 1){
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        }else if (Constants.FLOAT_STATE == 2){
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    /**
     * Unregistering stops the bus from delivering events to a destroyed activity whose views are
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can change the lists and adapters directly. A finish event
     * marks the matching row as state 2 and stores its expected file path under
     * Constants.DOWNLOAD_FILE_PATH, with .mp4 for video and .mp3 for audio. For example, vid 42
     * becomes gzj_42.mp4 in that folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadCompleteBean event) {
        if (type == 1) {
            for (int i = 0; i < videoBeanList.size(); i++) {
                if (event.getVid() == videoBeanList.get(i).getVid()) {
                    if (event.getIsFinish() == 1) {
                        videoBeanList.get(i).setHasDownload(2);
                        videoBeanList.get(i).setVideoPath(Constants.DOWNLOAD_FILE_PATH + "gzj_" + event.getVid() + ".mp4");
                        adapter.notifyItemChanged(i);
                        break;
                    }else {
                        // Progress events are ignored for finished or paused rows, so a late event
                        // cannot flip them back; the return leaves the whole handler, not only
                        // this row.
                        if (videoBeanList.get(i).getHasDownload() == 2 || videoBeanList.get(i).getHasDownload() == 4) {
                            return;
                        }
                        // Otherwise the row takes its state from the event's pauseOrDownload value
                        // and its progress from the event.
                        videoBeanList.get(i).setHasDownload(event.getPauseOrDownload());
                        videoBeanList.get(i).setProgress(event.getProgress());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }else {
            for (int i = 0; i < audioBeans.size(); i++) {
                if (event.getVid() == audioBeans.get(i).getVid()) {
                    if (event.getIsFinish() == 1) {
                        audioBeans.get(i).setHasDownload(2);
                        audioBeans.get(i).setVideoPath(Constants.DOWNLOAD_FILE_PATH + "gzj_" + event.getVid() + ".mp3");
                        audioAdapter.notifyItemChanged(i);
                        break;
                    }else {
                        if (audioBeans.get(i).getHasDownload() == 2 || audioBeans.get(i).getHasDownload() == 4) {
                            return;
                        }
                        audioBeans.get(i).setHasDownload(event.getPauseOrDownload());
                        audioBeans.get(i).setProgress(event.getProgress());
                        audioAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Called by either adapter when a row's checkbox changes: checked becomes 2 and unchecked
     * becomes 1, then the count and the delete label are refreshed.
     */
    @Override
    public void checkChange(int position, boolean isChecked) {
        if (isChecked) {
            if (type == 1) {
                videoBeanList.get(position).setCheckType(2);
            }else {
                audioBeans.get(position).setCheckType(2);
            }
        }else {
            if (type == 1) {
                videoBeanList.get(position).setCheckType(1);
            }else {
                audioBeans.get(position).setCheckType(1);
            }
        }
        refreshCheckNum();
    }

    /**
     * Counts rows with checkType 2 and stores the count in mSelectNum. When the count is above 0,
     * it shows 删除(n) in the highlight color; otherwise it shows the plain delete text in the muted
     * color. For example, two checked rows show 删除(2).
     */
    private void refreshCheckNum() {
        int num = 0;
        if (type == 1) {
            for (int i = 0; i < videoBeanList.size(); i++) {
                if (videoBeanList.get(i).getCheckType() == 2) {
                    num++;
                }
            }
        }else {
            for (int i = 0; i < audioBeans.size(); i++) {
                if (audioBeans.get(i).getCheckType() == 2) {
                    num++;
                }
            }
        }
        mSelectNum = num;
        if (num > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除("+num+")");
        }else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    /**
     * Video download paths are stored encrypted. This passes the stored value and a fixed key to
     * Utils.decryptDES and returns null, after printing the stack trace, if that call throws.
     */
    private String getDownloadUrl(List<VideoBean> videoBeans, int i) {
        String path = null;
        try {
            path = Utils.decryptDES(videoBeans.get(i).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * In edit mode, back leaves edit mode: every row goes to 0 and the normal controls return.
     * Only outside edit mode does back close the screen. Returning true consumes the key in both
     * cases; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isAll) {

                if (type == 1) {
                    for (int i = 0; i < videoBeanList.size(); i++) {
                        videoBeanList.get(i).setCheckType(0);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    for (int i = 0; i < audioBeans.size(); i++) {
                        audioBeans.get(i).setCheckType(0);
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                isAll = false;
                getSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
            }else {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
