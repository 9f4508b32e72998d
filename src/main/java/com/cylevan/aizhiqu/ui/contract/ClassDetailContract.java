/*
 * The View's network callback here is classNetworkError rather than networkError; load takes a
 * classId and success delivers a ClassDetailBean.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassDetailBean;

public interface ClassDetailContract {

    interface View {
        void error(String msg);
        void showFailed(String msg);

        void classNetworkError();

        void success(ClassDetailBean detailBean);
    }

    interface Presenter {
        void load(int classId);
    }
}
