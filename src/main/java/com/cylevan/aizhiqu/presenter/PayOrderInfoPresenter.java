package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.PayOrderInfoLoadModel;
import com.cylevan.aizhiqu.model.entity.PayOrderInfoBean;
import com.cylevan.aizhiqu.model.impl.PayOrderModelImpl;
import com.cylevan.aizhiqu.ui.contract.PayOrderInfoContract;

/**
 * Loads a PayOrderInfoBean for itemId and orderType through PayOrderModelImpl and passes it to the
 * view.
 */
public class PayOrderInfoPresenter implements PayOrderInfoContract.Presenter{

    private PayOrderInfoContract.View view;

    private PayOrderInfoLoadModel loadModel;

    public void init(PayOrderInfoContract.View view) {
        this.view = view;
        loadModel=new PayOrderModelImpl();
    }

    @Override
    public void load(int itemId,String orderType) {
        // itemId and orderType are passed in the signature's order. orderType is not checked for
        // null.
        loadModel.load(new OnLoadListener<PayOrderInfoBean>() {
            @Override
            public void onSuccess(PayOrderInfoBean data) {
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
        },itemId,orderType);
    }
}
