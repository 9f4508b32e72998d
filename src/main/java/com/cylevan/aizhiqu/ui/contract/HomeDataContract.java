/*
 * load() takes no page or size, and success gets a List<HomeDataBean> with no total alongside it.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.HomeDataBean;

import java.util.List;

public interface HomeDataContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<HomeDataBean> list);
    }

    interface Presenter {
        void load();
    }
}
