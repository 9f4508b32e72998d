package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CheckIntegralLoadModel;
import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
import com.cylevan.aizhiqu.model.impl.CheckIntegralModelImpl;
import com.cylevan.aizhiqu.ui.contract.CheckIntegralContract;

/**
 * Loads one page of a user's integral records. It requires init before load, or loadModel is null.
 */
public class CheckIntegralPresenter implements CheckIntegralContract.Presenter{

    private CheckIntegralContract.View view;
    private CheckIntegralLoadModel loadModel;

    public void init(CheckIntegralContract.View view) {
        this.view = view;
        loadModel = new CheckIntegralModelImpl();
    }

    @Override
    public void load(String userId, String token, int page) {
        // page is passed as given. The bean comes back through checkSuccess, and this class keeps
        // no paging state.
        loadModel.load(new OnLoadListener<UserIntegralBean>() {
            @Override
            public void onSuccess(UserIntegralBean bean) {
                view.checkSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },userId, token, page);
    }

}
