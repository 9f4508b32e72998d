package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;

/**
 * orderId is an int while payType is a String.
 */
public interface PayOrderInfoContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(PayOrderInfoBean orderInfoBean);
    }

    interface Presenter {
        void load(int orderId, String payType);
    }
}
