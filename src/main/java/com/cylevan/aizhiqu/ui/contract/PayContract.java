/*
 * load takes an order number String, and paySuccess returns a WechatPayOrderBean, where
 * AlipayContract returns a URL String instead.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.WechatPayOrderBean;

public interface PayContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void paySuccess(WechatPayOrderBean payOrderBean);
    }

    interface Presenter {
        void load(String orderNo);
    }
}
