/*
 * Sends an order number to OrderStateModelImpl and gives the view the String it returns, or the
 * error message or network failure. init must come before load, since it creates the model that
 * load calls.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.OrderStateLoadModel;
import com.cylevan.aizhiqu.model.impl.OrderStateModelImpl;
import com.cylevan.aizhiqu.ui.contract.OrderStateContract;

public class OrderStatePresenter implements OrderStateContract.Presenter{

    private OrderStateContract.View view;

    private OrderStateLoadModel loadModel;

    public void init(OrderStateContract.View view) {
        this.view = view;
        loadModel=new OrderStateModelImpl();
    }

    @Override
    public void load(String orderNo) {
        // orderNo is passed on without a null or empty check.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.success(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },orderNo);
    }
}
