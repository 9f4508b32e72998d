package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.CompanyClassDetail;

/**
 * Takes a classId and a companyId, and answers with one CompanyClassDetail.
 */
public interface CompanyClassDetailContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(CompanyClassDetail detail);
    }

    interface Presenter {
        void load(int classId, int companyId);
    }
}
