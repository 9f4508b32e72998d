package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.GiveLikeLoadModel;
import com.cylevan.aizhiqu.model.impl.GiveLikeModelImpl;
import com.cylevan.aizhiqu.ui.contract.GiveLikeContract;

/**
 * Forwards a like request to GiveLikeModelImpl and passes each outcome to the view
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
    public void load(int commentId, int courseId) {
        // commentId and courseId are passed through without checks.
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
        },commentId,courseId);
    }
}
