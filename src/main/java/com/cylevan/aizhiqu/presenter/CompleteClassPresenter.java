/*
 * Loads one page of ClassBean entries and delivers each page to the view with a total. init must
 * run before load, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CompleteClassLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.impl.CompleteClassModelImpl;
import com.cylevan.aizhiqu.ui.contract.CompleteClassContract;

import java.util.List;

public class CompleteClassPresenter implements CompleteClassContract.Presenter{

    private CompleteClassContract.View view;
    private CompleteClassLoadModel loadModel;

    public void init(CompleteClassContract.View view) {
        this.view = view;
        loadModel = new CompleteClassModelImpl();
    }

    /**
     * page goes to the model unchanged; this method makes no range check, so paging bounds depend
     * on the caller and the model.
     */
    @Override
    public void load(int page) {
        // OnMultiLoadListener returns the page count with the list, so the view receives both
        // together for each response.
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> bean,int total) {
                view.success(bean,total);
            }

            // Errors carry no page number, so the view must track which page it asked for.
            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },page);
    }

}
