package com.cylevan.aizhiqu.ui.contract;

/**
 * load and verify both take a phone; codeSuccess is the only success callback.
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

        void verify(String phone);
    }
}
