/*
 * Shows one video row inside a chapter with its title, length, new and free badges, and a marker
 * whose look depends on showType. parentPosition is the chapter index fixed at construction; it is
 * combined with the row's layout position to build the section number.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.VideoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoItemAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private int parentPosition;
    public VideoItemAdapter(int layoutResId, List<VideoBean> data,int parentPosition) {
        super(layoutResId, data);
        this.parentPosition = parentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        Context context = MyApplication.getContext();
        TextView textView = helper.getView(R.id.tv_title);
        helper.setText(R.id.tv_title ,item.getTitle())
                .setText(R.id.tv_time ,item.getLenght());

        AppCompatImageView newImage = helper.getView(R.id.iv_new);
        //设置新标识
        if (item.getIs_new() == 1) {
            newImage.setVisibility(View.VISIBLE);
        }else if (item.getIs_new() == 0) {
            newImage.setVisibility(View.GONE);
        }
        AppCompatImageView tryImage = helper.getView(R.id.iv_try);
        //试看
        if (item.getFree() == 1) {
            tryImage.setVisibility(View.VISIBLE);
        }else if (item.getFree() == 0) {
            tryImage.setVisibility(View.GONE);
        }


        AppCompatImageView iconView = helper.getView(R.id.iv_gif);
        TextView numView = helper.getView(R.id.tv_num);
        LinearLayout layout = helper.getView(R.id.ll_bg);

        // showType 2 and 1 both highlight the title and replace the number with an icon. For 2 the
        // icon is loaded through Glide, and for 1 a resource is set directly.
        if (item.getShowType() == 2) {
            textView.setTextColor(context.getResources().getColor(R.color.theme_blue));
            numView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.icon_gif_audio).into(iconView);
        }

        if (item.getShowType() == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.theme_blue));
            numView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.icon_blue_listener);
        }else if (item.getShowType() == 0){
            // showType 0 shows the number, e.g. chapter 0, row 4 gives "1.5", and colours the
            // title by study_status: 2 finished, any other (0 unseen, 1 begun) as unseen.
            iconView.setVisibility(View.GONE);
            numView.setVisibility(View.VISIBLE);
            // Only this branch sets the row background, so rows with other showType values keep
            // the background the view already had.
            layout.setBackgroundColor(context.getResources().getColor(R.color.theme_gray));
            numView.setText((parentPosition + 1) + "." + (helper.getLayoutPosition() + 1));

            if(item.getStudy_status() != 2){
                //未看过
                textView.setTextColor(context.getResources().getColor(R.color.theme_black));
            }else if(item.getStudy_status() == 2){
                //已学完
                textView.setTextColor(context.getResources().getColor(R.color.text_not_select));
            }

        }

    }

}
