package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.SearchClassLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassBean;
import com.cylevan.aizhiqu.model.impl.SearchClassModelImpl;
import com.cylevan.aizhiqu.ui.contract.SearchClassContract;

import java.util.List;

/**
 * Runs a paged ClassBean search. The view receives the results with the page count the model
 * reports.
 */
public class SearchClassPresenter implements SearchClassContract.Presenter{

    private SearchClassContract.View view;

    private SearchClassLoadModel loadModel;

    /**
     * Call before load, since view and loadModel stay null until then.
     */
    public void init(SearchClassContract.View view) {
        this.view = view;
        loadModel=new SearchClassModelImpl();
    }

    @Override
    public void load(String keyword,String category,String sort,int pageIndex,int pageSize) {
        // Arguments go in the order keyword, category, sort, pageIndex, pageSize. The three Strings
        // could be swapped without a compile error.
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
        },keyword,category,sort,pageIndex,pageSize);
    }
}
