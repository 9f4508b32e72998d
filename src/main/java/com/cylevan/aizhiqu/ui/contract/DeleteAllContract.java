/*
 * load() takes no ids, unlike CleanStudyContract.load; success receives a message.
 */
package com.cylevan.aizhiqu.ui.contract;

public interface DeleteAllContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(String msg);
    }

    interface Presenter {
        void load();
    }
}
