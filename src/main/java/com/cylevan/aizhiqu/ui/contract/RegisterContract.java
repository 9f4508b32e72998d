package com.cylevan.aizhiqu.ui.contract;

/**
 * Takes phone, password and code; success receives a message.
 */
public interface RegisterContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(String phone, String password, String code);
    }
}
