/*
 * Passes a login request of the given type to LoginModelImpl and gives the view the String result,
 * error message or network failure as received. init sets both fields and must run before load.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.LoginLoadModel;
import com.cylevan.aizhiqu.model.impl.LoginModelImpl;
import com.cylevan.aizhiqu.ui.contract.LoginContract;

/**
 * Sends type to LoginModelImpl and passes the returned String, or the failure, to the view.
 */
public class LoginPresenter implements LoginContract.Presenter{

    private LoginContract.View view;

    private LoginLoadModel loadModel;


    public void init(LoginContract.View view) {
        this.view = view;
        loadModel=new LoginModelImpl();
    }

    @Override
    public void load(String type) {
        // type is not checked for null or content before it reaches the model.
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
        },type);
    }
}
