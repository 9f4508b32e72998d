package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassBean;

import java.util.List;

/**
 * Paged list where sort is a String, while page and size are ints.
 */
public interface MorePackageContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<ClassBean> packages, int total);
    }

    interface Presenter {
        void load(int page, int size, String sort);
    }
}
