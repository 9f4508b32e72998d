package com.cylevan.aizhiqu.ui.contract;

/**
 * addSuccess receives a message string, not an order object.
 */
public interface AddOrderContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addSuccess(String msg);
    }

    interface Presenter {
        void load(String goodsId, int goodsType, int orderType, String remark);
    }
}
