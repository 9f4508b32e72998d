/*
 * Shows one study-record row per StudyRecordBean with its update time, course title, description
 * and percentage label, plus a progress bar sized from percentage after layout. Each row also has
 * an edit checkbox whose visibility and state come from checkType, and it reports user toggles
 * back through OnCheckListener with the row's adapter position. Clicks on right and content, and
 * long clicks on content, go to the library's child listeners.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudyRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> {

    public StudyRecordAdapter(int layoutResId, List<StudyRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean item) {
        Context context = MyApplication.getContext();

        // percentage is a fraction that is scaled by 100 and truncated, so 0.456 shows as 45%.
        helper.setText(R.id.tv_time , item.getUpdate_time())
                .setText(R.id.tv_title , item.getCourse_title())
                .setText(R.id.tv_name , item.getDesc())
                .setText(R.id.tv_percent , "已学习"+(int)(item.getPercentage()*100)+"%");

        AppCompatImageView imageView = helper.getView(R.id.iv_img);
        AppCompatImageView playView = helper.getView(R.id.iv_type);
        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        TextView textView = helper.getView(R.id.bg);

        //矩形图
        GlideUtil.loadRectangle(context,item.getBanner(),imageView);

        // Only the video and audio types set the type icon; other goods_type values keep the
        // recycled view's image.
        if (item.getGoods_type() == Constants.CLASS_TYPE_VIDEO){
            playView.setImageResource(R.mipmap.icon_blue_play);
        }else if (item.getGoods_type() == Constants.CLASS_TYPE_AUDIO){
            playView.setImageResource(R.mipmap.icon_audio);
        }

        // The bar width can only be computed after layout, once rlBg has a width: 300 px at 0.5
        // gives 150 px. Once only: setting the width asks for another layout, which would call the
        // listener again without end.
        rlBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            rlBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int width = rlBg.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.width = (int) (width * item.getPercentage());
            textView.setLayoutParams(params);
            }
        });


        // 设置编辑栏

        RelativeLayout cbLayout = helper.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // 0 hides the checkbox area, 1 shows it unchecked and 2 shows it checked. setChecked runs
        // while the listener from the holder's previous binding is still attached, so a change
        // made here is also reported through checkChange.
        if (item.getCheckType() == 0) {
            cbLayout.setVisibility(View.GONE);
        } else if (item.getCheckType() == 1) {
            cbLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (item.getCheckType() == 2) {
            cbLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        // The index is read from getAdapterPosition when the toggle happens, so it follows inserts
        // and removals. The listener field must be set before any toggle.
        checkBox.setOnCheckedChangeListener((view, isChecked) ->{
            listener.checkChange(helper.getAdapterPosition(), isChecked);;
        });

        helper.addOnClickListener(R.id.right).addOnClickListener(R.id.content);
        helper.addOnLongClickListener(R.id.content);

    }

    /**
     * 选中监听
     */
    private OnCheckListener listener;
    /**
     * Receives the row index and the new checked state for each checkbox change.
     */
    public interface OnCheckListener{
        void checkChange(int index, boolean isChecked);
    }
    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
