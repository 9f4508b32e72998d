/*
 * Checks a coupon code for an order and returns a DiscountCodeBean through codeSuccess.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.DiscountCodeBean;

public interface CheckCodeContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void codeSuccess(DiscountCodeBean codeBean);
    }

    interface Presenter {
        /**
         * The order orderType, isSwitch, itemId, couponCode reverses ClassAddOrderContract.load,
         * so arguments are easy to swap; price comes last.
         */
        void load(String orderType, int isSwitch, int itemId, String couponCode, String price);
    }
}
