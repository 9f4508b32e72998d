/*
 * Renders AudioBean rows for a download-management list. Each row has its number, title, length
 * and size, a circular progress ring, a state icon, a swipe-to-delete menu and an optional
 * checkbox. The hasDownload code decides which of these parts show and whether a left swipe is
 * allowed, and checkType sets the checkbox. Taps on the delete item and on the row body go through
 * the base adapter's child-click mechanism. Checkbox toggles go to the OnCheckListener, which is
 * read at toggle time, so setOnCheckListener has to be called before any checkbox can change.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.CircularProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class AudioClassLoadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioClassLoadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        Context mContext = MyApplication.getContext();
        // Position is zero-based, so +1 gives the shown number (position 0 shows "1"). tv_size
        // gets a leading "/" so it reads as the total after tv_seek's downloaded amount.
        helper.setText(R.id.tv_num, item.getPosition() + 1 + "")
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght())
                .setText(R.id.tv_size, "/" + item.getSize() + "M");

        //进度条
        CircularProgressBar progressBar = helper.getView(R.id.progress_bar);
        // A maximum of 100 makes getProgress() a percentage of the file.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.circle_bg_gray));
        progressBar.setPrimaryColor(mContext.getResources().getColor(R.color.theme_blue));
        progressBar.setProgress(item.getProgress());

        TextView tv_seek = helper.getView(R.id.tv_seek);

        // Code 2 rewrites tv_size without the slash and hides tv_seek, because a finished file has
        // no partial amount to show.
        if (item.getHasDownload() == 2) {
            helper.setText(R.id.tv_size, item.getSize() + "M");
            tv_seek.setVisibility(View.GONE);
        } else {
            tv_seek.setVisibility(View.VISIBLE);
            // Downloaded megabytes are size × progress/100; for example size "20" and progress 35
            // give 20 × 0.35 = 7.0 before Utils.decimalTwoPlaces formats it. The double cast keeps
            // the division fractional. A size string that is not numeric makes parseDouble throw
            // NumberFormatException.
            helper.setText(R.id.tv_seek, Utils.decimalTwoPlaces(Double.parseDouble(item.getSize()) * ((double) item.getProgress() / 100)) + "M");
        }


        //刪除按鈕
        helper.addOnClickListener(R.id.right)
                .addOnClickListener(R.id.content);

        EasySwipeMenuLayout swipeMenu = helper.getView(R.id.swipe);
        RelativeLayout rl_circle = helper.getView(R.id.rl_circle);
        AppCompatImageView iv_state = helper.getView(R.id.iv_state);
        // Code 2 hides the ring and allows swipe. Code 1 shows the download icon and blocks swipe.
        // Code 3 shows the waiting icon and code 4 the pause icon, and both allow swipe. Any other
        // code changes nothing here, so these views keep whatever an earlier bind of this recycled
        // holder set.
        if (item.getHasDownload() == 2) {
            rl_circle.setVisibility(View.GONE);
            swipeMenu.setCanLeftSwipe(true);
        } else if (item.getHasDownload() == 1) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_download_blue);
            swipeMenu.setCanLeftSwipe(false);
        } else if (item.getHasDownload() == 3) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_blue_wait);
            swipeMenu.setCanLeftSwipe(true);
        } else if (item.getHasDownload() == 4) {
            rl_circle.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.icon_pause_transport);
            swipeMenu.setCanLeftSwipe(true);
        }

        //設置checkBox狀態
        RelativeLayout rl_cb = helper.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // checkType 0 hides the checkbox area, 1 shows it unticked and 2 shows it ticked. Other
        // values leave the previous state.
        if (item.getCheckType() == 0) {
            rl_cb.setVisibility(View.GONE);
        } else if (item.getCheckType() == 1) {
            rl_cb.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (item.getCheckType() == 2) {
            rl_cb.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        //點選事件
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.checkChange(helper.getAdapterPosition(), isChecked));
    }

    /**
     * Set through setOnCheckListener. It is called from each row's checkbox listener with that
     * row's adapter position at the moment of the toggle.
     */
    private OnCheckListener listener;

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * position is the holder's adapter position when the box changed, and isChecked is the box's
     * new state.
     */
    public interface OnCheckListener {
        void checkChange(int position, boolean isChecked);
    }

}
