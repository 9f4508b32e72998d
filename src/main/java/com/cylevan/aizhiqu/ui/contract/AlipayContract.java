package com.cylevan.aizhiqu.ui.contract;

/**
 * Keyed by order number; alipaySuccess receives the payment page URL.
 */
public interface AlipayContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void alipaySuccess(String url);
    }

    interface Presenter {
        void load(String orderNum);
    }
}
