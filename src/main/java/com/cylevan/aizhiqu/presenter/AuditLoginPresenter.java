/*
 * Passes login credentials to AuditLoginModelImpl and reports the result to the same three view
 * methods whichever path is used.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AuditLoginLoadModel;
import com.cylevan.aizhiqu.model.impl.AuditLoginModelImpl;
import com.cylevan.aizhiqu.ui.contract.AuditLoginContract;

/**
 * Offers two login paths, username plus password and phone plus code. init must run before
 * either, because loadModel starts null.
 */
public class AuditLoginPresenter implements AuditLoginContract.Presenter {

    private AuditLoginContract.View view;
    private AuditLoginLoadModel loadModel;

    /**
     * One model instance serves both load and smsLoad.
     */
    public void init(AuditLoginContract.View view) {
        this.view = view;
        loadModel = new AuditLoginModelImpl();
    }

    /**
     * Username and password follow the listener in that order; both are Strings, so swapping them
     * still compiles.
     */
    @Override
    public void load(String username, String password) {
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.loginSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },username,password);
    }

    /**
     * Mirrors load but calls smsLoad with phone and code; success also goes to loginSuccess, so
     * the view cannot tell from the callback which path finished.
     */
    @Override
    public void smsLoad(String phone, String code) {
        loadModel.smsLoad(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.loginSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },phone,code);
    }

}
