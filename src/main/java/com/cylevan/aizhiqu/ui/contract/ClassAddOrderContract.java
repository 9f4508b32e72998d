package com.cylevan.aizhiqu.ui.contract;

/**
 * joinIds and discountCode are strings, while joinType and useIntegral are ints.
 */
public interface ClassAddOrderContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void addOrderSuccess(String msg);
    }

    interface Presenter {
        void load(String joinIds, int joinType, int useIntegral, String discountCode);
    }
}
