/*
 * load() takes no arguments; success returns a VipBean, the type whose nested CardType
 * VipCardAdapter binds.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.VipBean;

public interface MyVipContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(VipBean vipBean);
    }

    interface Presenter {
        void load();
    }
}
