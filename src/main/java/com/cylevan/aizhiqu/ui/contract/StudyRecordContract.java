/*
 * load() takes no arguments; success returns a List<StudyRecordBean> with no total, unlike paged
 * contracts such as OrderListContract.
 */
package com.cylevan.aizhiqu.ui.contract;

import com.cylevan.aizhiqu.model.entity.StudyRecordBean;

import java.util.List;

public interface StudyRecordContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(List<StudyRecordBean> list);
    }

    interface Presenter {
        void load();
    }
}
