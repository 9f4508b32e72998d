package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.CommentsBean;

import java.util.List;

/**
 * Comments are paged by class; success returns the list together with isComment and total.
 */
public interface CommentsContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<CommentsBean> comments, int isComment, int total);
    }

    interface Presenter {
        void load(int classId, int page);
    }
}
