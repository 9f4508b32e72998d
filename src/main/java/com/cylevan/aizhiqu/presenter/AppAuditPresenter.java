/*
 * Asks AppAuditModelImpl for an audit result with no arguments and passes the String to
 * auditSuccess. init must run before load, or loadModel is null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.AppAuditLoadModel;
import com.cylevan.aizhiqu.model.impl.AppAuditModelImpl;
import com.cylevan.aizhiqu.ui.contract.AppAuditContract;

public class AppAuditPresenter implements AppAuditContract.Presenter {

    private AppAuditContract.View view;
    private AppAuditLoadModel loadModel;

    public void init(AppAuditContract.View view) {
        this.view = view;
        loadModel = new AppAuditModelImpl();
    }

    @Override
    public void load() {
        // A server-side failure reaches view.error with its message, while networkError carries
        // none, so the view can show different text for each.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.auditSuccess(data);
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
