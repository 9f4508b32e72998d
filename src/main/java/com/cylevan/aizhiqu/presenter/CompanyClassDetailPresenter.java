/*
 * Loads a CompanyClassDetail for a class within a company and passes it to the view's success.
 * init must run before load, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CompanyClassDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.CompanyClassDetail;
import com.cylevan.aizhiqu.model.impl.CompanyClassDetailModelImpl;
import com.cylevan.aizhiqu.ui.contract.CompanyClassDetailContract;

public class CompanyClassDetailPresenter implements CompanyClassDetailContract.Presenter {

    private CompanyClassDetailContract.View view;
    private CompanyClassDetailLoadModel loadModel;

    public void init(CompanyClassDetailContract.View view) {
        this.view = view;
        loadModel = new CompanyClassDetailModelImpl();
    }

    /**
     * classId comes before companyId; both are ints, so swapped arguments compile but ask for
     * different data.
     */
    @Override
    public void load(int classId, int companyId) {
        // Each call registers a new listener, and the view receives every reply that arrives.
        loadModel.load(new OnLoadListener<CompanyClassDetail>() {
            @Override
            public void onSuccess(CompanyClassDetail classData) {
                view.success(classData);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },classId, companyId);
    }

}
