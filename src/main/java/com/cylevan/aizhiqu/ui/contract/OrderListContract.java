/*
 * Paged by one page number with no size; success returns that page's OrderBean list and an int
 * total.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.OrderBean;

import java.util.List;

public interface OrderListContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<OrderBean> list, int total);
    }

    interface Presenter {
        void load(int page);
    }
}
