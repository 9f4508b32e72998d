/*
 * load() takes no arguments; auditSuccess receives a plain String, not a bean, beside the three
 * failure callbacks.
 */
package com.cylevan.aizhiqu.ui.contract;

public interface AppAuditContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void auditSuccess(String msg);
    }

    interface Presenter {
        void load();
    }
}
