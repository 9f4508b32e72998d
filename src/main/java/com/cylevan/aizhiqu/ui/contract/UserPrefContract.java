/*
 * load() takes no arguments; success returns one UserPrefBean, with showFailed, networkError and
 * error for the failure paths.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.UserPrefBean;

public interface UserPrefContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(UserPrefBean prefBean);
    }

    interface Presenter {
        void load();
    }
}
