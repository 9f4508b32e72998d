package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.UserIntegralBean;

/**
 * The check takes phone, code and value; checkSuccess returns a UserIntegralBean.
 */
public interface CheckIntegralContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void checkSuccess(UserIntegralBean integralBean);
    }

    interface Presenter {
        void load(String phone, String code, int value);
    }
}
