/*
 * load takes an int orderId, and success returns an OrderBean, the same type OrderListContract
 * returns in its list.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.OrderBean;

public interface OrderDetailContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(OrderBean orderInfo);
    }

    interface Presenter {
        void load(int orderId);
    }
}
