package com.cylevan.aizhiqu.ui.contract;

/**
 * vid and aid are ints (-1 leaves one out), while studyTime and longTime are strings.
 */
public interface CourseRecordContract {

    interface View {
        void showFailed(String msg);
        void networkError();
        void error(String msg);

        void success(String msg);
    }

    interface Presenter {
        void load(int courseId, String type, int vid, int aid,
                  String studyTime, String longTime);
    }
}
