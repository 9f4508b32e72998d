package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CheckCodeLoadModel;
import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
import com.cylevan.aizhiqu.model.impl.CheckCodeModelImpl;
import com.cylevan.aizhiqu.ui.contract.CheckCodeContract;

/**
 * Checks a discount code for a commodity, count and phone. init must come before load.
 */
public class CheckCodePresenter implements CheckCodeContract.Presenter {

    private CheckCodeContract.View view;
    private CheckCodeLoadModel loadModel;

    public void init(CheckCodeContract.View view) {
        this.view = view;
        loadModel = new CheckCodeModelImpl();
    }

    @Override
    public void load(String token, int commodityId, int count, String phone, String code) {
        // The arguments are those of AddOrderPresenter plus code, in the same order. A
        // DiscountCodeBean comes back through codeSuccess.
        loadModel.load(new OnLoadListener<DiscountCodeBean>() {
            @Override
            public void onSuccess(DiscountCodeBean bean) {
                view.codeSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },token, commodityId, count, phone, code);
    }

}
