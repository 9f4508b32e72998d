/*
 * Fetches an AppVersionBean and hands it to versionSuccess for the view to act on, with server
 * errors and network failures reported separately. init must run before load, since loadModel is
 * only built there.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AppVersionLoadModel;
import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.model.impl.AppVersionModelImpl;
import com.cylevan.aizhiqu.ui.contract.AppVersionContract;

public class AppVersionPresenter implements AppVersionContract.Presenter {

    private AppVersionContract.View view;
    private AppVersionLoadModel loadModel;

    /**
     * Each call creates a new AppVersionModelImpl, so a later init replaces the model used by
     * earlier loads.
     */
    public void init(AppVersionContract.View view) {
        this.view = view;
        loadModel = new AppVersionModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<AppVersionBean>() {
            @Override
            public void onSuccess(AppVersionBean bean) {
                view.versionSuccess(bean);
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
