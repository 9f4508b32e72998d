/*
 * load() takes no page argument, and success receives a List<ClassBean> without the int total that
 * paged contracts pass.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ClassBean;

import java.util.List;

public interface CompanyClassContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(List<ClassBean> classes);
    }

    interface Presenter {
        void load();
    }
}
