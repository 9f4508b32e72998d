package com.cylevan.aizhiqu.ui.contract;

/**
 * Takes a commentId and the course's id; success receives a message.
 */
public interface GiveLikeContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(int commentId, int courseId);
    }
}
