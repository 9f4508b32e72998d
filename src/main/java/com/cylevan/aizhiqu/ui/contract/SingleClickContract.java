package com.cylevan.aizhiqu.ui.contract;

/**
 * Takes classId, orderType and customer; addSuccess receives a message.
 */
public interface SingleClickContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addSuccess(String msg);
    }

    interface Presenter {
        void load(int classId, int orderType, String customer);
    }
}
