package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;

/**
 * itemId is an int while orderType is a String.
 */
public interface PayOrderInfoContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(PayOrderInfoBean orderInfoBean);
    }

    interface Presenter {
        void load(int itemId, String orderType);
    }
}
