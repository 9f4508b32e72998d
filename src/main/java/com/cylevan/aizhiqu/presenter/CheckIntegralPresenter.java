package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CheckIntegralLoadModel;
import com.cylevan.aizhiqu.model.entity.UserIntegralBean;
import com.cylevan.aizhiqu.model.impl.CheckIntegralModelImpl;
import com.cylevan.aizhiqu.ui.contract.CheckIntegralContract;

/**
 * Checks the points deduction for a price. It requires init before load, or loadModel is null.
 */
public class CheckIntegralPresenter implements CheckIntegralContract.Presenter{

    private CheckIntegralContract.View view;
    private CheckIntegralLoadModel loadModel;

    public void init(CheckIntegralContract.View view) {
        this.view = view;
        loadModel = new CheckIntegralModelImpl();
    }

    @Override
    public void load(String oldPrice, String couponMinus, int isSwitch) {
        // isSwitch is passed as given. The bean comes back through checkSuccess.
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
        },oldPrice, couponMinus, isSwitch);
    }

}
