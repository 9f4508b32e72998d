/*
 * load() takes no arguments; success hands the View a List<ClassCateBean>, and failures go to
 * showFailed, networkError or error.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassCateBean;

import java.util.List;

public interface CourseCateContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<ClassCateBean> cateBeans);
    }

    interface Presenter {
        void load();
    }
}
