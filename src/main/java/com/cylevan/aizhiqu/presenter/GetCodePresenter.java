/*
 * Requests a code for a phone number through two model calls, load and verify, which share one
 * GetCodeModelImpl. Both report through the same three view methods. init must run before either,
 * since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.GetCodeLoadModel;
import com.cylevan.aizhiqu.model.impl.GetCodeModelImpl;
import com.cylevan.aizhiqu.ui.contract.GetCodeContract;

public class GetCodePresenter implements GetCodeContract.Presenter {

    private GetCodeContract.View view;
    private GetCodeLoadModel loadModel;

    public void init(GetCodeContract.View view) {
        this.view = view;
        loadModel = new GetCodeModelImpl();
    }

    /**
     * phone goes to the model unchanged; no format check is made here.
     */
    @Override
    public void load(String phone) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.codeSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },phone);
    }

    /**
     * Success also reaches codeSuccess, so the view cannot tell from the callback whether load or
     * verify produced it.
     */
    @Override
    public void verify(String phone) {
        loadModel.verify(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.codeSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },phone);
    }

}
