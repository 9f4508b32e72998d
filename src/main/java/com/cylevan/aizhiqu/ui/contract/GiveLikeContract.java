package com.cylevan.aizhiqu.ui.contract;

/**
 * Takes a commentId and an int status; success receives a message.
 */
public interface GiveLikeContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(int commentId, int status);
    }
}
