/*
 * Shows the user's study records in a pull-to-refresh list and lets them open a course or delete
 * records. StudyRecordPresenter loads the list and answers through success(List). The toolbar
 * subtitle toggles an edit mode, tracked by isAll, in which each record's checkType is 1 for
 * selectable and 2 for selected; leaving edit mode sets it back to 0. When the selection covers
 * the whole list, deletion goes through DeleteAllPresenter; otherwise CleanStudyPresenter gets a
 * comma-separated id list, also used for a single row's delete view. The progress dialog shown
 * before each request is dismissed by the result callbacks. StudyHistoryActivity_ViewBinding fills
 * the view fields and routes clicks to onViewClicked.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.presenter.CleanStudyPresenter;
import com.cylevan.aizhiqu.presenter.DeleteAllPresenter;
import com.cylevan.aizhiqu.presenter.StudyRecordPresenter;
import com.cylevan.aizhiqu.ui.adapter.StudyRecordAdapter;
import com.cylevan.aizhiqu.ui.contract.CleanStudyContract;
import com.cylevan.aizhiqu.ui.contract.DeleteAllContract;
import com.cylevan.aizhiqu.ui.contract.StudyRecordContract;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.StartActivityUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.LoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：学习记录
 */
public class StudyHistoryActivity extends BaseActivity implements StudyRecordContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, StudyRecordAdapter.OnCheckListener, BaseQuickAdapter.OnItemChildClickListener, DeleteAllContract.View, CleanStudyContract.View, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Filled by StudyHistoryActivity_ViewBinding and set back to null by its unbind, so they must
     * not be touched after unbinding.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView tvDelete;
    LinearLayout llBottom;
    TextView tvAllSelect;

    /**
     * Backing list shared with the adapter: it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<StudyRecordBean> list = new ArrayList<>();
    private StudyRecordAdapter adapter;
    private StudyRecordPresenter presenter;
    /**
     * True while edit mode is on: the subtitle reads cancel and the bottom bar with select-all and
     * delete is visible.
     */
    private boolean isAll = false;
    /**
     * Set by the single-row delete so deleteSuccess does not ask the next reload to reopen edit
     * mode.
     */
    private boolean isSingleDelete = false;
    private DeleteAllPresenter deleteAllPresenter;
    private CleanStudyPresenter cleanStudyPresenter;
    /**
     * Set by deleteSuccess after a multi-row delete so the next success(List) reopens edit mode;
     * that method clears it again.
     */
    private boolean isDeleteRefresh = false;
    private int deletePosition;
    /**
     * Selected-row count as last computed by refreshCheckNum; the delete dialog compares it with
     * list.size() to choose between deleting all and deleting by ids.
     */
    private int mSelectNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_history;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.study_record);
        getSubTitle().setText(R.string.edit);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        presenter = new StudyRecordPresenter();
        presenter.init(this);
        deleteAllPresenter = new DeleteAllPresenter();
        deleteAllPresenter.init(this);
        cleanStudyPresenter = new CleanStudyPresenter();
        cleanStudyPresenter.init(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyRecordAdapter(R.layout.item_study_record, list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnCheckListener(this);
        adapter.setOnItemChildClickListener(this);

        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_no_history, R.string.study_tips);
        adapter.setEmptyView(loadingView);

        // The loading dialog is dismissed by whichever callback answers load(): success,
        // networkError, error or showFailed.
        dialog.show();
        presenter.load();
    }

    @Override
    public void success(List<StudyRecordBean> list) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        this.list.clear();
        this.list.addAll(list);

        // Entering here discards any earlier selection, as every row becomes 1. For example, after
        // deleting 2 of 5 rows the 3 reloaded rows all show unchecked boxes and edit mode stays
        // on.
        if (isDeleteRefresh || isAll) {
            // 删除成功之后刷新的界面为全选
            for (int i = 0; i < this.list.size(); i++) {
                this.list.get(i).setCheckType(1);
            }
            isAll = true;
            getSubTitle().setText(R.string.cancel);
            llBottom.setVisibility(View.VISIBLE);
            isDeleteRefresh = false;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list locally instead of reloading, then leaves edit mode, re-enables
     * pull-to-refresh and resets the delete button to its grey label without a count.
     */
    @Override
    public void success(String s) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "清空学习记录成功");
        list.clear();
        adapter.notifyDataSetChanged();

        isAll = false;
        getSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }

    /**
     * Leaves the loading dialog up; the load() started here dismisses it in its own callback. A
     * single-row delete reloads in normal mode unless edit mode was already on, while a multi-row
     * delete reopens edit mode.
     */
    @Override
    public void deleteSuccess(String id) {
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);

        if (isSingleDelete) {
            isSingleDelete = false;
        } else {
            isDeleteRefresh = true;
        }
        presenter.load();

        ToastUtil.showShortToast(context, "删除学习记录成功");
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String errorMsg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, errorMsg);
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    /**
     * Pull-to-refresh is unreachable after entering edit mode through the subtitle, because that
     * branch disables the refresh layout.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        presenter.load();
    }

    /**
     * In edit mode a tap flips a row between 1 and 2 and updates the delete label; a row with
     * checkType 0 is left as it is. Outside edit mode it opens the course by cid: the video detail
     * screen when goods_type equals Constants.CLASS_TYPE_VIDEO, the audio screen for every other
     * type.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isAll) {
            if (list.get(position).getCheckType() == 1) {
                list.get(position).setCheckType(2);
            } else if (list.get(position).getCheckType() == 2) {
                list.get(position).setCheckType(1);
            }
            adapter.notifyItemChanged(position);
            refreshCheckNum();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            } else {
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        }
    }

    /**
     * Counts selected rows (checkType 2) afresh on each click, before the switch, so the
     * select-all and delete branches see the current state rather than mSelectNum.
     */
    public void onViewClicked(View view) {
        int selectNum = 0;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getCheckType() == 2) {
                selectNum++;
            }
        }

        switch (view.getId()) {
            // Entering edit mode marks every row 1 and disables pull-to-refresh; leaving it marks
            // every row 0 and enables it again.
            case R.id.toolbar_subtitle:
                if (isAll) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setCheckType(0);
                    }
                    isAll = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);

                    //可滑动
                    refreshLayout.setEnabled(true);

                } else {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setCheckType(1);
                    }
                    isAll = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);

                    //不可滑动
                    refreshLayout.setEnabled(false);
                }

                adapter.notifyDataSetChanged();

                break;
            case R.id.tv_all_select:
                // Works as a select-all toggle. With 3 rows of which 2 are selected, all 3 become
                // 2; with all 3 selected, all become 1. An empty list counts as fully selected, so
                // nothing changes.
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

                break;
            case R.id.tv_delete:
                // Nothing is selected, so no confirmation dialog opens.
                if (selectNum == 0) {
                    return;
                }
                new AlertDialog.Builder(this)
                        .setMessage(mSelectNum == list.size() ? "确认删除全部学习记录吗" : "确认删除学习记录吗")
                        .setNegativeButton(R.string.text_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                        .setPositiveButton(R.string.text_confirm, (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            // When the selection covers the whole list, one delete-all request is
                            // sent instead of an id list.
                            if(mSelectNum == list.size()){
                                dialog.show();
                                deleteAllPresenter.load();
                            }else{
                                // Joins the selected cids, each followed by a comma, then cuts the
                                // last character: cids 12 and 15 build "12,15," which is sent as
                                // "12,15".
                                StringBuffer cids = new StringBuffer();
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getCheckType() == 2) {
                                        cids.append(list.get(j).getCid()).append(",");
                                    }
                                }
                                cleanStudy(cids.toString().substring(0, cids.length() - 1));
                            }
                        })
                        .create()
                        .show();

                break;
        }
    }

    /**
     * Shows the loading dialog and asks CleanStudyPresenter to delete the given comma-separated
     * cids; both the multi-row and the single-row delete come through here.
     */
    private void cleanStudy(String cids) {
        dialog.show();
        cleanStudyPresenter.load(cids);
    }

    /**
     * Called by StudyRecordAdapter when a row's checkbox changes: checked maps to 2, unchecked to
     * 1, and the delete label is refreshed without a notifyItemChanged call.
     */
    @Override
    public void checkChange(int position, boolean isCheck) {
        if (isCheck) {
            list.get(position).setCheckType(2);
        } else {
            list.get(position).setCheckType(1);
        }
        refreshCheckNum();
    }

    /**
     * Recounts rows with checkType 2, stores the count in mSelectNum and shows it on the delete
     * button in red, so 3 selected rows give "删除(3)"; with none it falls back to the grey plain
     * label.
     */
    private void refreshCheckNum() {
        int checkNum = 0;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getCheckType() == 2) {
                checkNum++;
            }
        }

        mSelectNum = checkNum;

        if (checkNum > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + checkNum + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    /**
     * Tapping the row's content view behaves like onItemClick; tapping its right view asks for
     * confirmation and deletes only that row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.content:
                if (isAll) {
                    // Same as onItemClick, except that any type other than 1 becomes 1 here.
                    list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);

                    refreshCheckNum();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", list.get(position).getCid());
                    bundle.putInt("type", list.get(position).getGoods_type());
                    if (list.get(position).getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
                        StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                    } else {
                        StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                    }
                }
                break;
            case R.id.right:
                //删除
                new AlertDialog.Builder(this)
                        .setMessage("确认删除此条学习记录吗")
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Marks the request as single-row so deleteSuccess does not force
                                // edit mode on the reload.
                                isSingleDelete = true;
                                deletePosition = position;
                                cleanStudy(list.get(position).getCid() + "");
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Returns false, so the long click is not consumed.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /**
     * Back pressed in edit mode leaves edit mode instead of the screen and sets every row to 0;
     * outside edit mode it goes through onBackPressed. Both cases consume the event, while other
     * keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isAll) {
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setCheckType(0);
                }
                isAll = false;
                getSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);

                //可滑动
                refreshLayout.setEnabled(true);

                adapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
