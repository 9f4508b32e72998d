/*
 * Fetches a list of Strings through GuidePageModelImpl and passes each of the three outcomes to
 * the view unchanged. init must run before load, because init sets both the view and the model
 * that load calls.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.GuidePageLoadModel;
import com.cylevan.aizhiqu.model.impl.GuidePageModelImpl;
import com.cylevan.aizhiqu.ui.contract.GuidePageContract;

import java.util.List;

public class GuidePagePresenter implements GuidePageContract.Presenter{

    private GuidePageContract.View view;

    private GuidePageLoadModel loadModel;

    public void init(GuidePageContract.View view) {
        this.view = view;
        loadModel=new GuidePageModelImpl();
    }

    @Override
    public void load() {
        // The anonymous listener reads the view field when it fires, so a later init call changes
        // where a pending result goes.
        loadModel.load(new OnLoadListener<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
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
        });
    }
}
