package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.CommentsBean;
import com.cylevan.aizhiqu.presenter.OnCommentLoadListener;

import java.util.List;

/**
 * Pages comments for one course. It uses OnCommentLoadListener rather than OnLoadListener, with a
 * List of CommentsBean.
 */
public interface CommentsLoadModel {
    /**
     * 数据获取
     *
     * @param listener 多页面数据获取回调
     * @param classId  课程id
     * @param page     页数
     */
    void load(OnCommentLoadListener<List<CommentsBean>> listener, int classId, int page);
}
