/*
 * Calls DeleteAllRecordModelImpl with no arguments and reports its String reply to the view's
 * success. init must run first, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.DeleteAllRecordLoadModel;
import com.cylevan.aizhiqu.model.impl.DeleteAllRecordModelImpl;
import com.cylevan.aizhiqu.ui.contract.DeleteAllContract;

public class DeleteAllPresenter implements DeleteAllContract.Presenter {

    private DeleteAllContract.View view;
    private DeleteAllRecordLoadModel loadModel;

    public void init(DeleteAllContract.View view) {
        this.view = view;
        loadModel = new DeleteAllRecordModelImpl();
    }

    @Override
    public void load() {
        // Nothing is filtered or confirmed here; each load call goes straight to the model.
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
        });
    }

}
