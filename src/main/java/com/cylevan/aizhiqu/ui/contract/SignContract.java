/*
 * load() takes no arguments, and success returns a SignInBean, passed under the parameter name
 * registerSign.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.SignInBean;

public interface SignContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(SignInBean registerSign);
    }

    interface Presenter {
        void load();
    }
}
