/*
 * Fetches the about data on each load call and forwards the AboutBean to the view. init stores the
 * view and builds a new AboutModelImpl, so it must run before load or loadModel is null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AboutLoadModel;
import com.cylevan.aizhiqu.model.entity.AboutBean;
import com.cylevan.aizhiqu.model.impl.AboutModelImpl;
import com.cylevan.aizhiqu.ui.contract.AboutContract;

public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.View view;
    private AboutLoadModel loadModel;

    public void init(AboutContract.View view) {
        this.view = view;
        loadModel = new AboutModelImpl();
    }

    @Override
    public void load() {
        // Each call builds a fresh listener that routes success, server error and network failure
        // to three separate view methods.
        loadModel.load(new OnLoadListener<AboutBean>() {
            @Override
            public void onSuccess(AboutBean bean) {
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
