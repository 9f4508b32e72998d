package com.cylevan.aizhiqu.ui.contract;

/**
 * Binds a phone to an openId, with source passed as an int.
 */
public interface BindPhoneContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(String msg);
    }

    interface Presenter {
        void load(String phone, String openId, int source);
    }
}
