package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.RegisterLoadModel;
import com.cylevan.aizhiqu.model.impl.RegsiterModelImpl;
import com.cylevan.aizhiqu.ui.contract.RegisterContract;

/**
 * Sends phone, password and code to RegsiterModelImpl and passes the String reply, or the
 * failure, to the view.
 */
public class RegisterPresenter implements RegisterContract.Presenter{

    private RegisterContract.View view;

    private RegisterLoadModel loadModel;


    public void init(RegisterContract.View view) {
        this.view = view;
        loadModel=new RegsiterModelImpl();
    }

    @Override
    public void load(String phone, String password, String code) {
        // The model expects phone, password, code in that order. All three are Strings, so a
        // swap would still compile.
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
        },phone,password,code);
    }
}
