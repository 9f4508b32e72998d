/*
 * load takes a page and a type, and success returns one IntegralBean rather than a list plus
 * total.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.IntegralBean;

public interface IntegralListContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(IntegralBean integralBean);
    }

    interface Presenter {
        void load(int page, int type);
    }
}
