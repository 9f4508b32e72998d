/*
 * Creates an order from a coupon code, item id, switch flag and order type, and hands the model's
 * String reply to the view's addSuccess. init must run first, since loadModel starts null; calling
 * it again replaces both the view and the model.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AddOrderLoadModel;
import com.cylevan.aizhiqu.model.impl.AddOrderModelImpl;
import com.cylevan.aizhiqu.ui.contract.AddOrderContract;

public class AddOrderPresenter implements AddOrderContract.Presenter {

    private AddOrderContract.View view;
    private AddOrderLoadModel loadModel;

    /**
     * Binds the view that all three callbacks report to.
     */
    public void init(AddOrderContract.View view) {
        this.view = view;
        loadModel = new AddOrderModelImpl();
    }

    @Override
    public void load(String couponCode, int itemId, int isSwitch, String orderType) {
        // All four arguments are passed on unchanged; itemId and isSwitch are not checked here.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.addSuccess(data);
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
