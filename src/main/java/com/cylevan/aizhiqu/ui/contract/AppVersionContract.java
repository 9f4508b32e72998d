/*
 * load() takes no arguments; versionSuccess hands the View an AppVersionBean, while showFailed and
 * error carry a message.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.AppVersionBean;

public interface AppVersionContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void versionSuccess(AppVersionBean appVersion);
    }

    interface Presenter {
        void load();
    }
}
