/*
 * Sends an ids string to CleanStudyModelImpl and routes the reply to one of three view callbacks.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CleanStudyLoadModel;
import com.cylevan.aizhiqu.model.impl.CleanStudyModelImpl;
import com.cylevan.aizhiqu.ui.contract.CleanStudyContract;

/**
 * Clears study data for ids and reports through deleteSuccess. init must run first, since
 * loadModel starts null.
 */
public class CleanStudyPresenter implements CleanStudyContract.Presenter{

    private CleanStudyContract.View view;
    private CleanStudyLoadModel loadModel;

    public void init(CleanStudyContract.View view) {
        this.view = view;
        loadModel = new CleanStudyModelImpl();
    }

    /**
     * ids is one String passed unchanged; any list format or separator is left to the caller and
     * the model.
     */
    @Override
    public void load(String ids) {
        // Server errors reach error with a message, while connection failures reach networkError
        // without one.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.deleteSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },ids);
    }

}
