package com.cylevan.aizhiqu.ui.contract;

/**
 * Login takes only a type; success receives a message string.
 */
public interface LoginContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(String type);
    }
}
