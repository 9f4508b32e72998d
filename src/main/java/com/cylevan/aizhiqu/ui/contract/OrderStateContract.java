package com.cylevan.aizhiqu.ui.contract;

/**
 * Looked up by sn; success receives an orderNo string.
 */
public interface OrderStateContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String orderNo);
    }

    interface Presenter {
        void load(String sn);
    }
}
