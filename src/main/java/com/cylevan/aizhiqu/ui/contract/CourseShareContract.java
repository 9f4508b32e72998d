/*
 * load() takes no arguments; getShareSuccess delivers one CourseShareBean, with showFailed,
 * networkError and error for failures.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.CourseShareBean;

public interface CourseShareContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void getShareSuccess(CourseShareBean shareBean);
    }

    interface Presenter {
        void load();
    }
}
