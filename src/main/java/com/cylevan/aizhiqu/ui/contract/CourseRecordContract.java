package com.cylevan.aizhiqu.ui.contract;

/**
 * hour and second are ints, while starTime and endTime are strings.
 */
public interface CourseRecordContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(int joinChapterId, String action, int hour, int second,
                  String starTime, String endTime);
    }
}
