/*
 * Places an order through the same AddOrderModelImpl that AddOrderPresenter uses, but reports
 * success to addOrderSuccess on a ClassAddOrderContract view. init must run before load, since
 * loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AddOrderLoadModel;
import com.cylevan.aizhiqu.model.impl.AddOrderModelImpl;
import com.cylevan.aizhiqu.ui.contract.ClassAddOrderContract;

public class ClassAddOrderPresenter implements ClassAddOrderContract.Presenter {

    private ClassAddOrderContract.View view;
    private AddOrderLoadModel loadModel;

    public void init(ClassAddOrderContract.View view) {
        this.view = view;
        loadModel = new AddOrderModelImpl();
    }

    @Override
    public void load(String couponCode, int itemId, int isSwitch, String orderType) {
        // All four arguments go to the model unchanged, in the order they were received.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.addOrderSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },couponCode, itemId, isSwitch, orderType);
    }

}
