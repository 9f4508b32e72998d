/*
 * Fetches a list of ClassBean with no arguments and hands it to the view's success, with server
 * errors and network failures sent to separate methods. init must precede load, since loadModel
 * starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CompanyClassLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.impl.CompanyClassModelImpl;
import com.cylevan.aizhiqu.ui.contract.CompanyClassContract;

import java.util.List;

public class CompanyClassPresenter implements CompanyClassContract.Presenter {

    private CompanyClassContract.View view;
    private CompanyClassLoadModel loadModel;

    public void init(CompanyClassContract.View view) {
        this.view = view;
        loadModel = new CompanyClassModelImpl();
    }

    @Override
    public void load() {
        // The list reaches the view as the model supplies it; nothing here checks it for null or
        // empty.
        loadModel.load(new OnLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data) {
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
