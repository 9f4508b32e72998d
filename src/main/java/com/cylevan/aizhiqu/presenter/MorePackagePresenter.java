package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.MorePackageLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.impl.MorePackageModelImpl;
import com.cylevan.aizhiqu.ui.contract.MorePackageContract;

import java.util.List;

/**
 * Loads a paged ClassBean list. Unlike the single-result presenters, it passes a page count to
 * the view along with the data.
 */
public class MorePackagePresenter implements MorePackageContract.Presenter{

    private MorePackageContract.View view;

    private MorePackageLoadModel loadModel;

    /**
     * Must precede load, because view and loadModel are null until it runs.
     */
    public void init(MorePackageContract.View view) {
        this.view = view;
        loadModel=new MorePackageModelImpl();
    }

    /**
     *
     * @param pageIndex         请求页码
     */
    @Override
    public void load(int pageIndex, int pageSize, String sort) {
        // The view receives the page count from the model callback, not the pageIndex given to
        // this call.
        loadModel.load(new OnMultiLoadListener<List<ClassBean>>() {
            @Override
            public void onSuccess(List<ClassBean> data, int total) {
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
        },pageIndex,pageSize,sort);
    }
}
