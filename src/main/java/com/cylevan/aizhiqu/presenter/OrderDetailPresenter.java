/*
 * Fetches one OrderBean by orderId through OrderDetailModelImpl, held as the OrderDetailLadoModel
 * interface, and gives the bean, error text or network failure to the view. init must run before
 * load to set both fields.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.OrderDetailLadoModel;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.model.impl.OrderDetailModelImpl;
import com.cylevan.aizhiqu.ui.contract.OrderDetailContract;

public class OrderDetailPresenter implements OrderDetailContract.Presenter{

    private OrderDetailContract.View view;

    private OrderDetailLadoModel loadModel;

    public void init(OrderDetailContract.View view) {
        this.view = view;
        loadModel=new OrderDetailModelImpl();
    }

    @Override
    public void load(int orderId) {
        // Nothing here stops a second load before the first answers, and both listeners report to
        // the same view.
        loadModel.load(new OnLoadListener<OrderBean>() {
            @Override
            public void onSuccess(OrderBean bean) {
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
        },orderId);
    }
}
