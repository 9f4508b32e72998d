package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassBean;

import java.util.List;

/**
 * category and sort are strings; page and size set the requested window.
 */
public interface SearchClassContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<ClassBean> list, int total);
    }

    interface Presenter {
        void load(String keyword, String category, String sort, int page, int size);
    }
}
