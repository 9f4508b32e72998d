/*
 * Requests a list of HomeDataBean through HomeDataModelImpl and passes the result, an error
 * message or a network failure to the view. init has to be called first, or loadModel is null and
 * load throws NullPointerException.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.HomeDataLoadModel;
import com.cylevan.aizhiqu.model.entity.HomeDataBean;
import com.cylevan.aizhiqu.model.impl.HomeDataModelImpl;
import com.cylevan.aizhiqu.ui.contract.HomeDataContract;

import java.util.List;

public class HomeDataPresenter implements HomeDataContract.Presenter{

    private HomeDataContract.View view;

    private HomeDataLoadModel loadModel;

    public void init(HomeDataContract.View view) {
        this.view = view;
        // Each init builds a new model instance, so calling it again drops the previous one.
        loadModel=new HomeDataModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<HomeDataBean>>() {
            @Override
            public void onSuccess(List<HomeDataBean> data) {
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
