/*
 * Loads one page of OrderBean through OrderListModelImpl and passes the list plus the total the
 * model reports to the view, or passes on error text or a network failure. init must be called
 * before load, as it assigns the view and the model.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.OrderListLoadModel;
import com.cylevan.aizhiqu.model.entity.OrderBean;
import com.cylevan.aizhiqu.model.impl.OrderListModelImpl;
import com.cylevan.aizhiqu.ui.contract.OrderListContract;

import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter{

    private OrderListContract.View view;

    private OrderListLoadModel loadModel;

    public void init(OrderListContract.View view) {
        this.view = view;
        loadModel=new OrderListModelImpl();
    }

    @Override
    public void load(int pageIndex) {
        // The view gets the list together with the page count the model reports.
        loadModel.load(new OnMultiLoadListener<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> data, int total) {
                // Per OnMultiLoadListener, total is the page count, not the size of data.
                view.success(data,total);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },pageIndex);
    }
}
