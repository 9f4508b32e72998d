package com.cylevan.aizhiqu.ui.contract;

/**
 * Takes courseId, itemId and type; addSuccess receives the last position reached.
 */
public interface SingleClickContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addSuccess(String msg);
    }

    interface Presenter {
        void load(int courseId, int itemId, String type);
    }
}
