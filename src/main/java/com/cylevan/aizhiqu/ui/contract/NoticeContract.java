/*
 * success receives a single ShopNoticeBean, not a list with a total; failures arrive through
 * showFailed, networkError or error.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;

/**
 * Notices are paged by page and size.
 */
public interface NoticeContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(ShopNoticeBean noticeBean);
    }

    interface Presenter {
        void load(int page, int size);
    }
}
