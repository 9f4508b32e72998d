/*
 * load takes an int messageId, and success returns one MessageDetailBean; failures arrive through
 * showFailed, networkError or error.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.MessageDetailBean;

public interface MessageDetailContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(MessageDetailBean messageDetailBean);
    }

    interface Presenter {
        void load(int messageId);
    }
}
