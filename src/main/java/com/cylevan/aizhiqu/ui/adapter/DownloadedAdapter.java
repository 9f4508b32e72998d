/*
 * Fills each row of a downloaded-course list with several parts: a cover image, the title, the
 * total size with two decimals plus "M", a download-state icon, a video or audio label with its
 * count, and a checkbox area. The checkbox's visibility and tick come from checkType. When the
 * user toggles a box, the change goes to the OnCheckListener with the row's adapter position. Taps
 * on the right and content views go through BaseQuickAdapter's child-click mechanism. The host
 * screen sets the listener with setOnCheckListener, and the checkbox lambda calls it directly.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.util.Constants;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {

    public DownloadedAdapter(int layoutResId, List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {
        Context mContext = MyApplication.getContext();
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        AppCompatImageView ivState = helper.getView(R.id.iv_state);
        AppCompatImageView iv_play_type = helper.getView(R.id.iv_play_type);
        GlideUtil.load(mContext, item.getBanner(), ivImg);
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_money, Utils.decimalTwoPlaces(item.getAllSize()) + "M");
        // downloadComplete 0 hides the state icon, and 1 and 2 show two different icons. Any other
        // value leaves the icon as the recycled row had it.
        if (item.getDownloadComplete() == 0) {
            ivState.setVisibility(View.GONE);
        } else if (item.getDownloadComplete() == 1) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_round);
        } else if (item.getDownloadComplete() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_time_black);
        }
        // A goods type that is neither video nor audio sets neither the play icon nor the
        // tv_see_num text.
        if (item.getGoods_type() == Constants.CLASS_TYPE_VIDEO) {
            iv_play_type.setImageResource(R.mipmap.icon_blue_play);
            helper.setText(R.id.tv_see_num, item.getVideoNum() + "个视频");
        } else if (item.getGoods_type() == Constants.CLASS_TYPE_AUDIO) {
            iv_play_type.setImageResource(R.mipmap.icon_audio);
            helper.setText(R.id.tv_see_num, item.getVideoNum() + "个音频");
        }
        RelativeLayout rl_cb = helper.getView(R.id.rl_cb);
        AppCompatCheckBox checkbox = helper.getView(R.id.checkbox);
        // checkType 0 hides the checkbox area, 1 shows it unticked and 2 shows it ticked. Other
        // values change nothing.
        if (item.getCheckType() == 0) {
            rl_cb.setVisibility(View.GONE);
        } else if (item.getCheckType() == 1) {
            rl_cb.setVisibility(View.VISIBLE);
            checkbox.setChecked(false);
        } else if (item.getCheckType() == 2) {
            rl_cb.setVisibility(View.VISIBLE);
            checkbox.setChecked(true);
        }
        // getAdapterPosition is read when the box is toggled, not when the row is bound. This way
        // the reported index follows the holder if items have moved since binding.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.checkChange(helper.getAdapterPosition(), isChecked);
        });
        // The right and content ids are registered as child-click targets. The host receives those
        // taps through the adapter's child-click listener, not through OnCheckListener.
        helper.addOnClickListener(R.id.right)
                .addOnClickListener(R.id.content);
    }

    /**
     * Receives checkbox changes. It is null until setOnCheckListener is called.
     */
    private OnCheckListener listener;

    public void setOnCheckListener(OnCheckListener listener){
        this.listener = listener;
    }

    public interface OnCheckListener{
        void checkChange(int position, boolean isChecked);
    }
}
