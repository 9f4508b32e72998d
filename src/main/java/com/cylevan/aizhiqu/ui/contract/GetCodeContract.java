package com.cylevan.aizhiqu.ui.contract;

/**
 * load takes a phone and verify takes a code; codeSuccess is the only success callback.
 */
public interface GetCodeContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void codeSuccess(String msg);
    }

    interface Presenter {
        void load(String phone);

        void verify(String code);
    }
}
