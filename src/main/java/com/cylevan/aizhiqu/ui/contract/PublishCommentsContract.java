/*
 * load takes the comment content first and then the classId; publishSuccess receives a message.
 */
package com.cylevan.aizhiqu.ui.contract;

public interface PublishCommentsContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void publishSuccess(String msg);
    }

    interface Presenter {
        void load(String content, int classId);
    }
}
