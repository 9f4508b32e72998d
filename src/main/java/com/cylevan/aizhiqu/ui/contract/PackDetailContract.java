/*
 * load takes an int packageId, and success returns one PackageDetailBean; failures come through
 * showFailed, networkError and error.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.PackageDetailBean;

public interface PackDetailContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(PackageDetailBean packageDetailBean);
    }

    interface Presenter {
        void load(int packageId);
    }
}
