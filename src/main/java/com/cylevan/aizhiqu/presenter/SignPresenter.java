/*
 * Requests a SignInBean through SignModelImpl with no arguments and passes the bean, error text or
 * network failure to the view. init has to be called first because it sets both fields that load
 * depends on.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.SignLoadModel;
import com.cylevan.aizhiqu.model.entity.SignInBean;
import com.cylevan.aizhiqu.model.impl.SignModelImpl;
import com.cylevan.aizhiqu.ui.contract.SignContract;

public class SignPresenter implements SignContract.Presenter{

    private SignContract.View view;

    private SignLoadModel loadModel;

    public void init(SignContract.View view) {
        this.view = view;
        loadModel=new SignModelImpl();
    }

    @Override
    public void load() {
        // Each call invokes the model again, and repeated calls are not filtered here.
        loadModel.load(new OnLoadListener<SignInBean>() {
            @Override
            public void onSuccess(SignInBean bean) {
                view.success(bean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        });
    }
}
