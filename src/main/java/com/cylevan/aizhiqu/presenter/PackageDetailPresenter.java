/*
 * Loads a PackageDetailBean by packageId through PackageDetailModelImpl and passes success, error
 * text or network failure to a PackDetailContract view. init must run first, since it sets both
 * the view and the model that load uses.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.PackageDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.PackageDetailBean;
import com.cylevan.aizhiqu.model.impl.PackageDetailModelImpl;
import com.cylevan.aizhiqu.ui.contract.PackDetailContract;

public class PackageDetailPresenter implements PackDetailContract.Presenter{

    private PackDetailContract.View view;

    private PackageDetailLoadModel loadModel;

    public void init(PackDetailContract.View view) {
        this.view = view;
        // Calling init again replaces both the model and the view that later callbacks report to.
        loadModel=new PackageDetailModelImpl();
    }

    @Override
    public void load(int packageId) {
        loadModel.load(new OnLoadListener<PackageDetailBean>() {
            @Override
            public void onSuccess(PackageDetailBean bean) {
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
        },packageId);
    }
}
