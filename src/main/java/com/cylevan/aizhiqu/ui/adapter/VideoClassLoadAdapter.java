/*
 * Shows one downloadable video per row with its section number, title, length, size, a circular
 * progress ring, and controls set by hasDownload. A finished item shows its full size and can be
 * swiped open; an active download shows the ring and cannot be swiped; waiting or paused items
 * show the ring with their own icon and can be swiped. An edit checkbox driven by checkType
 * reports toggles through OnCheckListener with the adapter position.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.CircularProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class VideoClassLoadAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoClassLoadAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        Context context = MyApplication.getContext();

        // Both positions are zero-based, so parentPosition 1 and ownPosition 2 show "2.3". tv_size
        // starts as "/sizeM" so that it follows the downloaded amount.
        helper.setText(R.id.tv_num , (item.getParentPosition()+1)+"."+(item.getOwnPosition()+1))
                .setText(R.id.tv_title , item.getTitle())
                .setText(R.id.tv_time , item.getLenght())
                .setText(R.id.tv_size , "/"+item.getSize()+"M");

        CircularProgressBar circularProgressBar = helper.getView(R.id.progress_bar);
        circularProgressBar.setMax(100);
        circularProgressBar.setBackgroundColor(context.getResources().getColor(R.color.circle_bg_gray));
        circularProgressBar.setPrimaryColor(context.getResources().getColor(R.color.theme_blue));
        circularProgressBar.setProgress(item.getProgress());

        TextView sizeTv = helper.getView(R.id.tv_seek);

        // Finished items (2) show only the full size. Otherwise the downloaded amount is size
        // times the progress percent, e.g. 120 at 25 gives 30 before decimalTwoPlaces formats it.
        // A non-numeric size makes parseDouble throw.
        if (item.getHasDownload() == 2){
            helper.setText(R.id.tv_size , item.getSize()+"M");
            sizeTv.setVisibility(View.GONE);
        }else {
            sizeTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_seek , Utils.decimalTwoPlaces(Double.parseDouble(item.getSize())*(item.getProgress()/100.0))+"M");
        }

        helper.addOnClickListener(R.id.right).addOnClickListener(R.id.content);
        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe);

        RelativeLayout rlCircle = helper.getView(R.id.rl_circle);
        AppCompatImageView stateImage = helper.getView(R.id.iv_state);

        // Only values 1 to 4 set the ring and the swipe setting; any other value keeps what the
        // recycled row had.
        if (item.getHasDownload() == 2){
            rlCircle.setVisibility(View.GONE);
            swipeMenuLayout.setCanLeftSwipe(true);
        }else if (item.getHasDownload() == 1){
            rlCircle.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.mipmap.icon_download_blue);

            swipeMenuLayout.setCanLeftSwipe(false);
        }else if (item.getHasDownload() == 3){
            rlCircle.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.mipmap.icon_blue_wait);

            swipeMenuLayout.setCanLeftSwipe(true);
        }else if (item.getHasDownload() == 4){
            rlCircle.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.mipmap.icon_pause_transport);

            swipeMenuLayout.setCanLeftSwipe(true);
        }

        // 设置编辑栏

        RelativeLayout cbLayout = helper.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // 0 hides the checkbox, 1 shows it unchecked and 2 shows it checked. setChecked runs while
        // the previous binding's listener is still attached, so a change made here is also
        // reported through checkChange.
        if (item.getCheckType() == 0) {
            cbLayout.setVisibility(View.GONE);
        } else if (item.getCheckType() == 1) {
            cbLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (item.getCheckType() == 2) {
            cbLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        // The listener field must be set before any toggle.
        checkBox.setOnCheckedChangeListener((view, isChecked) ->{
                listener.checkChange(helper.getAdapterPosition(), isChecked);;
        });

    }

    /**
     * 视频选中监听
     */
    private OnCheckListener listener;
    public interface OnCheckListener{
        void checkChange(int index, boolean isChecked);
    }
    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
