/*
 * Presenter.load() takes no arguments; the View gets an AboutBean on success, or a message through
 * showFailed or error.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.AboutBean;

public interface AboutContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(AboutBean aboutBean);
    }

    interface Presenter {
        void load();
    }
}
