/*
 * Loads one IntegralBean for a page index and a type through IntegralListModelImpl and passes
 * success, error text or network failure straight to the view. init must come before load, since
 * it assigns both fields that load relies on.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.IntegralListLoadModel;
import com.cylevan.aizhiqu.model.entity.IntegralBean;
import com.cylevan.aizhiqu.model.impl.IntegralListModelImpl;
import com.cylevan.aizhiqu.ui.contract.IntegralListContract;

public class IntegralListPresenter implements IntegralListContract.Presenter{

    private IntegralListContract.View view;

    private IntegralListLoadModel loadModel;

    public void init(IntegralListContract.View view) {
        this.view = view;
        loadModel=new IntegralListModelImpl();
    }

    @Override
    public void load(int pageIndex, int type) {
        // pageIndex and type reach the model unchecked and in this order. Both are int, so a swap
        // would still compile.
        loadModel.load(new OnLoadListener<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean data) {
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
        },pageIndex,type);
    }
}
