package com.cylevan.aizhiqu.ui.contract;

/**
 * couponCode and orderType are strings, while itemId and isSwitch are ints.
 */
public interface ClassAddOrderContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addOrderSuccess(String orderSn);
    }

    interface Presenter {
        void load(String couponCode, int itemId, int isSwitch, String orderType);
    }
}
