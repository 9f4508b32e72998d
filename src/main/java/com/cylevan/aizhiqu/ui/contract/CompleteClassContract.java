/*
 * Paged: load takes a page number, and success returns that page's ClassBean list with an int
 * total beside it.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassBean;

import java.util.List;

public interface CompleteClassContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(List<ClassBean> completes, int total);
    }

    interface Presenter {
        void load(int page);
    }
}
