package com.cylevan.aizhiqu.ui.contract;

/**
 * Looked up by sn; success receives the paid state as a string.
 */
public interface OrderStateContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String state);
    }

    interface Presenter {
        void load(String sn);
    }
}
