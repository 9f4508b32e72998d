/*
 * Shows the downloaded courses stored in the LitePal database as a list, with an edit mode for
 * selecting and deleting them. Each onResume reloads the ClassDetailBean, VideoBean and AudioBean
 * rows and works out each course's item count, total size and download state into the shared list
 * that backs DownloadedAdapter. The isAll flag marks edit mode, and each item's checkType holds
 * its selection state: 0 outside edit mode, 1 unselected and 2 selected, with mSelectNum caching
 * the selected count. Deleting one course goes through deleteSingle, and deleting every course
 * goes through deleteAll. Both post a ClassDeleteBean on the default EventBus, cancel active
 * transfers through MyApplication.mDownloadManager, remove database rows and files, and then
 * refresh the list and the toolbar.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassDeleteBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.DownloadListBean;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.ui.adapter.DownloadedAdapter;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.FileUtil;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MyDownloadActivity extends BaseActivity implements DownloadedAdapter.OnCheckListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Built in initView over the same list instance, so code changes list in place and then calls
     * a notify method instead of passing a new list.
     */
    private DownloadedAdapter adapter;
    /**
     * Never reassigned; onResume and deleteAll clear and refill it so the adapter keeps seeing the
     * same object.
     */
    private List<ClassDetailBean> list = new ArrayList<>();
    /**
     * True while edit mode is on, meaning the bottom bar is shown, the subtitle reads cancel and
     * items carry checkType 1 or 2.
     */
    private boolean isAll = false;
    /**
     * Selected count as of the last refreshCheckNum call; the delete dialog compares it with
     * list.size() to choose between deleteAll and per-item deletion.
     */
    private int mSelectNum;

    /**
     * Rebuilds the list from the database on every resume, so changes made in
     * DownloadDetailActivity show up on return. Counts and sizes are recalculated each time, and
     * the previous checkType values are lost because fresh rows are loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
        list.clear();
        // All three tables are loaded once, and each course is then matched to its items by
        // comparing cid values.
        List<ClassDetailBean> classDetailBeans = DataSupport.findAll(ClassDetailBean.class);
        List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
        List<VideoBean> videoBeans = DataSupport.findAll(VideoBean.class);
        for (int i = 0; i < classDetailBeans.size(); i++) {
            if (classDetailBeans.get(i).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
                int num = 0;
                double size = 0.0d;
                int hasDownloading = 0;
                int hasWaiting = 0;
                for (int j = 0; j < videoBeans.size(); j++) {
                    // Any nonzero hasDownload value counts toward the number and the total size,
                    // so every size string for these rows must parse as a double.
                    if (classDetailBeans.get(i).getCid().equals(videoBeans.get(j).getCid()) && videoBeans.get(j).getHasDownload() != 0) {
                        num++;
                        size += Double.parseDouble(videoBeans.get(j).getSize());
                    }
                    // State 1 sets the downloading flag, and states 3 or 4 set the waiting flag.
                    // For example, items in states 2, 1 and 3 give num 3 with both flags set.
                    if (classDetailBeans.get(i).getCid().equals(videoBeans.get(j).getCid()) && videoBeans.get(j).getHasDownload() == 1) {
                        hasDownloading = 1;
                    }
                    if (classDetailBeans.get(i).getCid().equals(videoBeans.get(j).getCid()) && (videoBeans.get(j).getHasDownload() == 3 || videoBeans.get(j).getHasDownload() == 4)) {
                        hasWaiting = 1;
                    }
                }
                classDetailBeans.get(i).setAllSize(size);
                classDetailBeans.get(i).setVideoNum(num);
                // Downloading is applied after waiting so it takes priority: with both flags set,
                // downloadComplete ends up 1, not 2. If neither flag is set, the stored value is
                // left unchanged.
                if (hasWaiting == 1) {
                    classDetailBeans.get(i).setDownloadComplete(2);
                }
                if (hasDownloading == 1) {
                    classDetailBeans.get(i).setDownloadComplete(1);
                }
            } else {
                // Audio courses get only a count and a size; downloadComplete is not derived for
                // them.
                int num = 0;
                double size = 0.0d;
                for (int j = 0; j < audioBeans.size(); j++) {
                    if (classDetailBeans.get(i).getCid().equals(audioBeans.get(j).getCid()) && audioBeans.get(j).getHasDownload() != 0) {
                        num++;
                        size += Double.parseDouble(audioBeans.get(j).getSize());
                    }
                }
                classDetailBeans.get(i).setAllSize(size);
                classDetailBeans.get(i).setVideoNum(num);
            }
        }
        list.addAll(classDetailBeans);
        // Utils.refreshAvailable then updates the tvDes and tvDone views after the list refresh.
        adapter.notifyDataSetChanged();
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_download;
    }

    /**
     * Wires this activity as the item, child-click and check listener, and installs a LoadingView
     * as the empty view, shown whenever list is empty.
     */
    @Override
    public void initView() {
        getToolbarTitle().setText("已下载");
        getSubTitle().setText(R.string.edit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadedAdapter(R.layout.item_downloaded, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCheckListener(this);

        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_no_download, "还没有下载任何课程，赶快去下载吧～");
        adapter.setEmptyView(loadingView);
    }

    /**
     * Serves the toolbar subtitle, select-all and delete buttons. selectNum is counted from
     * checkType before the switch, so it reflects the state before this click.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        int selectNum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                selectNum++;
            }
        }
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // The subtitle toggles edit mode. Leaving it resets every item to 0 and hides the
                // bottom bar, and entering it sets every item to 1 (unselected).
                if (isAll) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(0);
                    }
                    isAll = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                    isAll = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                return;
            case R.id.tv_all_select:
                // When every item is already selected this clears the selection back to 1;
                // otherwise it selects all. For example, 2 of 3 selected gives all 3 selected.
                if (selectNum == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(2);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshCheckNum();
                return;
            case R.id.tv_delete:
                // Nothing happens when no item is selected. The dialog text and the branch below
                // both use mSelectNum, read at the time they run.
                if (selectNum != 0) {
                    new AlertDialog.Builder(this).setMessage(mSelectNum == list.size() ? "确认删除全部缓存吗" : "确认删除缓存吗").setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                dialog.dismiss();
                                // Selecting every item takes the deleteAll path, which also clears
                                // tables and the download directory instead of deleting course by
                                // course.
                                if (mSelectNum == list.size()) {
                                    deleteAll();
                                    return;
                                }
                                // The tables are loaded once and shared across every deleteSingle
                                // call in the loop below.
                                List<ClassDetailBean> classDetailList = DataSupport.findAll(ClassDetailBean.class);
                                List<VideoBean> videoList = DataSupport.findAll(VideoBean.class);
                                List<AudioBean> audioList = DataSupport.findAll(AudioBean.class);
                                List<Chapter> chapterList = DataSupport.findAll(Chapter.class);
                                List<DownloadListBean> downLoadList = DataSupport.findAll(DownloadListBean.class);
                                // deleteSingle removes the item from list, so walk backwards
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    // For example, with 3 items where indices 0 and 2 are
                                    // selected, deleteSingle runs for index 2 and then index 0.
                                    // Index 1 becomes index 0 and is kept.
                                    if (list.get(i).getCheckType() == 2) {
                                        deleteSingle(i, classDetailList, videoList, audioList, chapterList, downLoadList);
                                    }
                                }
                                // Called once after all removals, the same as in the single-item
                                // delete path. Edit mode stays on afterwards; only the delete
                                // button's label and color are reset.
                                MyApplication.startNextIfIdle();
                                adapter.notifyDataSetChanged();
                                tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                                tvDelete.setText(R.string.delete);
                                ToastUtil.showShortToast(context, "删除缓存成功");
                            })
                            .create().show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * In edit mode a tap toggles the item between 1 and 2 and recounts the selection. Outside edit
     * mode it opens DownloadDetailActivity with the course's cid, goods type and title.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isAll) {
            list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
            adapter.notifyItemChanged(position);
            refreshCheckNum();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("cid", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        bundle.putString("title", list.get(position).getTitle());
        StartActivityUtil.start(this, DownloadDetailActivity.class, bundle);
    }

    /**
     * Callback from DownloadedAdapter's checkbox, mapping checked to 2 and unchecked to 1 before
     * recounting.
     */
    @Override
    public void checkChange(int position, boolean isChecked) {
        if (isChecked) {
            list.get(position).setCheckType(2);
        } else {
            list.get(position).setCheckType(1);
        }
        refreshCheckNum();
    }

    // checkType 2 marks an item selected in edit mode
    private void refreshCheckNum() {
        // Turns the count into the delete button's state: red with the count when above zero, grey
        // with the plain label at zero.
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                num++;
            }
        }
        mSelectNum = num;
        if (num > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + num + ")");
            return;
        }
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }

    /**
     * Only a back key-down is handled here. In edit mode it leaves edit mode and consumes the
     * event instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        if (isAll) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheckType(0);
            }
            adapter.notifyDataSetChanged();
            isAll = false;
            getSubTitle().setText(R.string.edit);
            llBottom.setVisibility(View.GONE);
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * The content view behaves like onItemClick. The right view asks for confirmation and then
     * deletes just that course, whatever the edit-mode selection.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content:
                if (isAll) {
                    list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);
                    refreshCheckNum();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("cid", list.get(position).getCid());
                bundle.putInt("type", list.get(position).getGoods_type());
                bundle.putString("title", list.get(position).getTitle());
                StartActivityUtil.start(this, DownloadDetailActivity.class, bundle);
                return;
            case R.id.right:
                new AlertDialog.Builder(this).setMessage("确认删除此条缓存记录吗")
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<ClassDetailBean> classDetailList = DataSupport.findAll(ClassDetailBean.class);
                        List<VideoBean> videoList = DataSupport.findAll(VideoBean.class);
                        List<AudioBean> audioList = DataSupport.findAll(AudioBean.class);
                        List<Chapter> chapterList = DataSupport.findAll(Chapter.class);
                        List<DownloadListBean> downLoadList = DataSupport.findAll(DownloadListBean.class);
                        // position is the index captured when the click happened, and deleteSingle
                        // removes that entry from list.
                        deleteSingle(position, classDetailList, videoList, audioList, chapterList, downLoadList);
                        MyApplication.startNextIfIdle();
                        // Deleting the last course falls through to deleteAll, which also clears
                        // all tables and the download directory and resets the edit-mode UI.
                        if (list.size() == 0) {
                            deleteAll();
                        }
                    }
                })
                        .create().show();
                return;
            default:
                return;
        }
    }

    /**
     * Removes one course at position: it posts a ClassDeleteBean with deleteThis 1, type 1 for
     * video or 2 for audio, and the cid. It then deletes the course's rows from the given
     * preloaded lists, removes the files on disk and finally drops the entry from list. A goods
     * type that is neither video nor audio only removes the list entry.
     */
    private void deleteSingle(int position, List<ClassDetailBean> classDetailList, List<VideoBean> videoList, List<AudioBean> audioList, List<Chapter> chapterList, List<DownloadListBean> downLoadList) {
        if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
            classDeleteBean.setDeleteThis(1);
            classDeleteBean.setType(1);
            classDeleteBean.setCid(list.get(position).getCid());
            EventBus.getDefault().post(classDeleteBean);
            for (int j = 0; j < downLoadList.size(); j++) {
                if (list.get(position).getCid().equals(downLoadList.get(j).getCid()) & (downLoadList.get(j).getClassType() == Constants.CLASS_TYPE_VIDEO)) {
                    downLoadList.get(j).delete();
                    // For rows with hasDownload 1, the transfer is cancelled by URL. Video URLs
                    // come from decrypting download_path with Utils.decryptDES, and an exception
                    // or an empty result skips the cancel.
                    if (downLoadList.get(j).getHasDownload() == 1) {
                        String url = "";
                        try {
                            url = Utils.decryptDES(downLoadList.get(j).getDownload_path(), "12345678");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            MyApplication.mDownloadManager.cancel(url);
                        }
                    }

                }
            }
            for (int i = 0; i < classDetailList.size(); i++) {
                if (list.get(position).getCid().equals(classDetailList.get(i).getCid())) {
                    classDetailList.get(i).delete();
                }
            }
            // Chapter rows are cleared only for video courses.
            for (int i = 0; i < chapterList.size(); i++) {
                if (list.get(position).getCid().equals(chapterList.get(i).getCid())) {
                    chapterList.get(i).delete();
                }
            }
            for (int k = 0; k < videoList.size(); k++) {
                if (list.get(position).getCid().equals(videoList.get(k).getCid())) {
                    if (!TextUtils.isEmpty(videoList.get(k).getVideoPath())) {
                        FileUtil.deleteFile(videoList.get(k).getVideoPath());
                    }
                    videoList.get(k).delete();
                }
            }
        } else if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
            classDeleteBean.setDeleteThis(1);
            classDeleteBean.setType(2);
            classDeleteBean.setCid(list.get(position).getCid());
            EventBus.getDefault().post(classDeleteBean);
            // Audio course rows and items are deleted only when isSaved reports them as stored,
            // while their files are removed either way.
            for (int i = 0; i < classDetailList.size(); i++) {
                for (int j = 0; j < downLoadList.size(); j++) {
                    if (list.get(position).getCid().equals(downLoadList.get(j).getCid()) & (downLoadList.get(j).getClassType() == Constants.CLASS_TYPE_AUDIO)) {
                        downLoadList.get(j).delete();
                        if (downLoadList.get(j).getHasDownload() == 1) {
                            MyApplication.mDownloadManager.cancel(downLoadList.get(j).getTranscoding_path());
                        }
                    }
                }
                if (list.get(position).getCid().equals(classDetailList.get(i).getCid()) && classDetailList.get(i).isSaved()) {
                    classDetailList.get(i).delete();
                }
            }
            for (int k = 0; k < audioList.size(); k++) {
                if (list.get(position).getCid().equals(audioList.get(k).getCid())) {
                    if (audioList.get(k).isSaved()) {
                        audioList.get(k).delete();
                    }
                    if (!TextUtils.isEmpty(audioList.get(k).getVideoPath())) {
                        FileUtil.deleteFile(audioList.get(k).getVideoPath());
                    }
                }
            }
        }
        // Removing by index shifts later entries down, which is why the batch delete walks the
        // list from the end.
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts a ClassDeleteBean with deleteAll 1 and cancels every transfer whose hasDownload is 1.
     * Video transfers use the decrypted download_path and audio transfers use transcoding_path. It
     * then wipes all five tables and the download directory and resets list and the edit-mode UI.
     */
    private void deleteAll() {
        ClassDeleteBean classDeleteBean = new ClassDeleteBean();
        classDeleteBean.setDeleteAll(1);
        EventBus.getDefault().post(classDeleteBean);
        List<DownloadListBean> all = DataSupport.findAll(DownloadListBean.class);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getHasDownload() == 1) {
                if (all.get(i).getClassType() == Constants.CLASS_TYPE_VIDEO) {
                    String url = "";
                    try {
                        url = Utils.decryptDES(all.get(i).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        MyApplication.mDownloadManager.cancel(url);
                    }
                } else {
                    MyApplication.mDownloadManager.cancel(all.get(i).getTranscoding_path());
                }
            }
        }
        // Cancellation runs first because the DownloadListBean rows that supply the paths are
        // deleted here.
        DataSupport.deleteAll(Chapter.class);
        DataSupport.deleteAll(VideoBean.class);
        DataSupport.deleteAll(ClassDetailBean.class);
        DataSupport.deleteAll(DownloadListBean.class);
        DataSupport.deleteAll(AudioBean.class);
        FileUtil.deleteFile(Constants.DOWNLOAD_FILE_PATH);
        ToastUtil.showShortToast(context, "清空缓存成功");
        list.clear();
        adapter.notifyDataSetChanged();
        isAll = false;
        getSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }
}
