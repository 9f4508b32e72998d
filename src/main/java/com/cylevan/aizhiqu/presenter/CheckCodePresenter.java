package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CheckCodeLoadModel;
import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;
import com.cylevan.aizhiqu.model.impl.CheckCodeModelImpl;
import com.cylevan.aizhiqu.ui.contract.CheckCodeContract;

/**
 * Checks a coupon code for an item, its order type and price. init must come before load.
 */
public class CheckCodePresenter implements CheckCodeContract.Presenter {

    private CheckCodeContract.View view;
    private CheckCodeLoadModel loadModel;

    public void init(CheckCodeContract.View view) {
        this.view = view;
        loadModel = new CheckCodeModelImpl();
    }

    @Override
    public void load(String orderType, int isSwitch, int itemId, String couponCode, String price) {
        // The arguments are those of AddOrderPresenter plus price, in another order. A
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
        },orderType, isSwitch, itemId, couponCode, price);
    }

}
