/*
 * Binds AudioBean rows of a course's audio directory. Each row shows its title and length, a "new"
 * badge, a free-trial icon, and a leading slot that holds either the row number or a playing
 * indicator. showType picks that slot: 2 shows an animated GIF through Glide, 1 a static blue
 * icon, and 0 the number. For showType 0, the title colour comes from study_status.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudioItemAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {

    public AudioItemAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        Context mContext = MyApplication.getContext();

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght());
        TextView tv_title = helper.getView(R.id.tv_title);

        //设置背景状态
        LinearLayout ll_bg = helper.getView(R.id.ll_bg);
        // The background is reset to white on every bind, so a recycled row never keeps a colour
        // from an earlier item.
        int bg_color = mContext.getResources().getColor(R.color.color_white);
        ll_bg.setBackgroundColor(bg_color);

        AppCompatImageView iv_new = helper.getView(R.id.iv_new);
        // Only 1 and 0 are handled; any other is_new value leaves the badge as the previous bind
        // left it.
        if (item.getIs_new() == 1) {
            iv_new.setVisibility(View.VISIBLE);
        } else if (item.getIs_new() == 0) {
            iv_new.setVisibility(View.GONE);
        }

        //是否允许试听
        AppCompatImageView iv_try = helper.getView(R.id.iv_try);
        // free 1 shows the trial icon and free 0 hides it.
        if (item.getFree() == 1) {
            iv_try.setVisibility(View.VISIBLE);
            iv_try.setImageResource(R.mipmap.icon_listener);
        } else if (item.getFree() == 0) {
            iv_try.setVisibility(View.GONE);
        }

        AppCompatImageView iv_gif = helper.getView(R.id.iv_gif);
        TextView tv_num = helper.getView(R.id.tv_num);

        //正在播放
        if (item.getShowType() == 2) {
            // showType 2 colours the title and shows the GIF in the number's place. The if/else
            // below does not match 2, so nothing there overrides this.
            tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
            tv_num.setVisibility(View.GONE);
            iv_gif.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_gif_audio).into(iv_gif);
        }

        // This is a separate if from the one above. For showType 1, the same slot shows a static
        // icon instead of the GIF.
        if (item.getShowType() == 1) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
            tv_num.setVisibility(View.GONE);
            iv_gif.setVisibility(View.VISIBLE);
            iv_gif.setImageResource(R.mipmap.icon_blue_listener);
        } else if (item.getShowType() == 0) {
            iv_gif.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            // The layout position is zero-based, so the first row shows "1".
            tv_num.setText(helper.getLayoutPosition() + 1 + "");
            //0未完成    1当前正在完成     2已完成
            if (item.getStudy_status() == 0) {
                // Status 0 gets the normal black title, and statuses 1 and 2 both get the
                // text_not_select colour.
                tv_title.setTextColor(mContext.getResources().getColor(R.color.theme_black));
            } else if (item.getStudy_status() == 2) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.text_not_select));
            } else if (item.getStudy_status() == 1) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.text_not_select));
            }
        }


    }
}
