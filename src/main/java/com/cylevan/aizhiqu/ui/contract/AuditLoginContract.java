/*
 * The Presenter has two entry points, load(username, password) and smsLoad(phone, code), while the
 * View has a single loginSuccess(String).
 */
package com.cylevan.aizhiqu.ui.contract;

public interface AuditLoginContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);
        void loginSuccess(String msg);
    }

    interface Presenter {
        void load(String username, String password);
        void smsLoad(String phone, String code);
    }
}
