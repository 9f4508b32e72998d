/*
 * Loads a VipBean through MyVipModelImpl with no arguments and passes success, error text or
 * network failure to the view. init must come first because it sets the view and the model.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.MyVipLoadModel;
import com.cylevan.aizhiqu.model.entity.VipBean;
import com.cylevan.aizhiqu.model.impl.MyVipModelImpl;
import com.cylevan.aizhiqu.ui.contract.MyVipContract;

public class MyVipPresenter implements MyVipContract.Presenter{

    private MyVipContract.View view;

    private MyVipLoadModel loadModel;

    public void init(MyVipContract.View view) {
        this.view = view;
        loadModel=new MyVipModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<VipBean>() {
            @Override
            public void onSuccess(VipBean data) {
                // The bean is passed on as received, with no null check here.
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
        });
    }
}
