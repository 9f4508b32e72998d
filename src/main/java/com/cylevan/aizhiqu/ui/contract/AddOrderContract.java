package com.cylevan.aizhiqu.ui.contract;

/**
 * addSuccess receives the new order's number as a string, not an order object.
 */
public interface AddOrderContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addSuccess(String orderSn);
    }

    interface Presenter {
        void load(String couponCode, int itemId, int isSwitch, String orderType);
    }
}
