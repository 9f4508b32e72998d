/*
 * Sends an order info string to AlipayModelImpl and passes the String result to alipaySuccess,
 * server errors to error, and connection failures to networkError. init must precede load, since
 * loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AlipayLoadModel;
import com.cylevan.aizhiqu.model.impl.AlipayModelImpl;
import com.cylevan.aizhiqu.ui.contract.AlipayContract;

public class AlipayPresenter implements AlipayContract.Presenter {

    private AlipayContract.View view;
    private AlipayLoadModel loadModel;

    public void init(AlipayContract.View view) {
        this.view = view;
        loadModel = new AlipayModelImpl();
    }

    @Override
    public void load(String orderInfo) {
        // orderInfo is handed to the model unchanged, after the listener.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.alipaySuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },orderInfo);
    }

}
