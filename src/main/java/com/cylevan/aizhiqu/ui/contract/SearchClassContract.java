package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassBean;

import java.util.List;

/**
 * cateId and label are strings; page and size set the requested window.
 */
public interface SearchClassContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<ClassBean> list, int total);
    }

    interface Presenter {
        void load(String keyword, String cateId, String label, int page, int size);
    }
}
