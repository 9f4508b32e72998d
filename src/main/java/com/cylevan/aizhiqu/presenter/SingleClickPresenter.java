package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.SingleClickLoadModel;
import com.cylevan.aizhiqu.model.impl.SingleClickModelImpl;
import com.cylevan.aizhiqu.ui.contract.SingleClickContract;

/**
 * Sends courseId, itemId and type. Success goes to view.addSuccess rather than view.success.
 */
public class SingleClickPresenter implements SingleClickContract.Presenter{

    private SingleClickContract.View view;

    private SingleClickLoadModel loadModel;

    public void init(SingleClickContract.View view) {
        this.view = view;
        loadModel=new SingleClickModelImpl();
    }

    @Override
    public void load(int courseId,int itemId,String type) {
        // courseId and itemId are both int, so swapping them would still compile.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.addSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },courseId,itemId,type);
    }
}
