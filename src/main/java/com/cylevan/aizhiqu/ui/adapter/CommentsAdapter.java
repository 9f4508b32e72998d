/*
 * Binds CommentsBean rows. Each row shows the author's name, avatar, text and time, a like count
 * with a grey or red thumb, and an optional teacher reply. The like area is registered as a
 * child-click view, so the caller handles liking. The reply line shows only when a reply exists,
 * and its prefix is coloured through an HTML font tag.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.CommentsBean;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    public CommentsAdapter(int layoutResId, @Nullable List<CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        Context mContext = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_good_num, item.getSupnum() + "");
        AppCompatImageView iv_head = helper.getView(R.id.iv_head);
        // GlideUtil.loadHead loads the face URL into the avatar view.
        GlideUtil.loadHead(mContext, item.getFace(), iv_head);

        AppCompatImageView iv_good = helper.getView(R.id.iv_good);
        // Only is_like 0 gives the grey thumb; any other value counts as liked and shows red.
        if (item.getIs_like() == 0) {
            iv_good.setImageResource(R.mipmap.icon_good_gray);
        } else {
            iv_good.setImageResource(R.mipmap.icon_good_red);
        }
        helper.addOnClickListener(R.id.ll_good);

        //显示老师回复
        TextView tv_reply = helper.getView(R.id.tv_reply);
        // A null or empty reply hides the line, so recycled rows never show another comment's
        // reply.
        if (item.getReply() == null || TextUtils.isEmpty(item.getReply())) {
            tv_reply.setVisibility(View.GONE);
        } else {
            tv_reply.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the font tag into a blue span on the "老师回复：" (teacher reply)
            // prefix, and the reply text follows it.
            tv_reply.setText(Html.fromHtml("<font color='#0486FE'>老师回复：</font>" + item.getReply()));
        }
    }


}
