/*
 * Asks PayModelImpl for a WechatPayOrderBean for an order number and passes it to view.paySuccess.
 * Error text goes to view.error and network failures go to view.networkError. init must come
 * before load.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.PayLoadModel;
import com.cylevan.aizhiqu.model.entity.WechatPayOrderBean;
import com.cylevan.aizhiqu.model.impl.PayModelImpl;
import com.cylevan.aizhiqu.ui.contract.PayContract;

public class PayPresenter implements PayContract.Presenter {

    private PayContract.View view;

    private PayLoadModel loadModel;

    public void init(PayContract.View view) {
        this.view = view;
        loadModel = new PayModelImpl();
    }

    @Override
    public void load(String orderNo) {
        // orderNo reaches the model without a null or empty check.
        loadModel.load(new OnLoadListener<WechatPayOrderBean>() {
            @Override
            public void onSuccess(WechatPayOrderBean data) {
                // Success goes to paySuccess rather than a general success method.
                view.paySuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        }, orderNo);
    }
}
