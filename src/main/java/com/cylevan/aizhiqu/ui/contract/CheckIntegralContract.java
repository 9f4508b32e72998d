package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.UserIntegralBean;

/**
 * The check takes oldPrice, couponMinus and isSwitch; checkSuccess returns a UserIntegralBean.
 */
public interface CheckIntegralContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void checkSuccess(UserIntegralBean integralBean);
    }

    interface Presenter {
        void load(String oldPrice, String couponMinus, int isSwitch);
    }
}
