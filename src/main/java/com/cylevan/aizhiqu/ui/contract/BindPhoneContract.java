package com.cylevan.aizhiqu.ui.contract;

/**
 * Binds or unbinds a phone with an SMS code, with type passed as an int.
 */
public interface BindPhoneContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void success(String msg);
    }

    interface Presenter {
        void load(String phone, String code, int type);
    }
}
