/*
 * Sends a phone number, SMS code and type to BindPhoneModelImpl and forwards the String reply to
 * the view's success.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.BindPhoneLoadModel;
import com.cylevan.aizhiqu.model.impl.BindPhoneModelImpl;
import com.cylevan.aizhiqu.ui.contract.BindPhoneContract;

/**
 * Binds or unbinds a phone with an SMS code. init must run first, since loadModel starts null.
 */
public class BindPhonePresenter implements BindPhoneContract.Presenter {

    private BindPhoneContract.View view;
    private BindPhoneLoadModel loadModel;

    public void init(BindPhoneContract.View view) {
        this.view = view;
        loadModel = new BindPhoneModelImpl();
    }

    /**
     * type is an int passed on unchanged; this method does not interpret which value binds and
     * which unbinds.
     */
    @Override
    public void load(String phone, String code, int type) {
        // Each call makes its own listener, so overlapping calls each report to the same view
        // independently.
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
        },phone,code,type);
    }

}
