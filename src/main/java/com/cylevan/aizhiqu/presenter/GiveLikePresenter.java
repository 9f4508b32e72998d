package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.GiveLikeLoadModel;
import com.cylevan.aizhiqu.model.impl.GiveLikeModelImpl;
import com.cylevan.aizhiqu.ui.contract.GiveLikeContract;

/**
 * Forwards a paged like request to GiveLikeModelImpl and passes each outcome to the view
 * unchanged.
 */
public class GiveLikePresenter implements GiveLikeContract.Presenter{

    private GiveLikeContract.View view;

    private GiveLikeLoadModel loadModel;

    /**
     * Must run before load, because view and loadModel are null until then.
     */
    public void init(GiveLikeContract.View view) {
        this.view = view;
        loadModel=new GiveLikeModelImpl();
    }

    @Override
    public void load(int pageIndex, int pageSize) {
        // pageIndex and pageSize are passed through without checks.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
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
        },pageIndex,pageSize);
    }
}
