/*
 * init creates a UserPrefModelImpl. On load, each listener result is forwarded one-to-one to the
 * view. OkHttp already delivers on the main thread, so no thread switch happens here.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.UserPrefLoadModel;
import com.cylevan.aizhiqu.model.entity.UserPrefBean;
import com.cylevan.aizhiqu.model.impl.UserPrefModelImpl;
import com.cylevan.aizhiqu.ui.contract.UserPrefContract;

/**
 * Loads the user's UserPrefBean and passes it, or the failure, to the view. init must run before
 * load.
 */
public class UserPrefPresenter implements UserPrefContract.Presenter {

    private UserPrefContract.View view;
    private UserPrefLoadModel loadModel;

    public void init(UserPrefContract.View view) {
        this.view = view;
        loadModel = new UserPrefModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<UserPrefBean>() {
            @Override
            public void onSuccess(UserPrefBean bean) {
                view.success(bean);
            }

            @Override
            public void onError(String msg) {
                // This also receives "5001" when the token is missing or expired.
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        });
    }
}
