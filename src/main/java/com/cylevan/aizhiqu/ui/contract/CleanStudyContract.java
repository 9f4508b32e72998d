/*
 * load takes the ids as one String, not a list; deleteSuccess receives a message.
 */
package com.cylevan.aizhiqu.ui.contract;

public interface CleanStudyContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void deleteSuccess(String msg);
    }

    interface Presenter {
        void load(String ids);
    }
}
