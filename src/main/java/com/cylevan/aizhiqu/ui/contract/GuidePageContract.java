/*
 * load() takes no arguments; success receives the images as a List of Strings rather than beans.
 */
package com.cylevan.aizhiqu.ui.contract;

import java.util.List;

public interface GuidePageContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<String> images);
    }

    interface Presenter {
        void load();
    }
}
