package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CourseRecordLoadModel;
import com.cylevan.aizhiqu.model.impl.CourseRecordModelImpl;
import com.cylevan.aizhiqu.ui.contract.CourseRecordContract;

/**
 * Passes the course, type, item ids and the two time strings to the model. init must come first.
 */
public class CourseRecordPresenter implements CourseRecordContract.Presenter{

    private CourseRecordContract.View view;
    private CourseRecordLoadModel loadModel;

    public void init(CourseRecordContract.View view) {
        this.view = view;
        loadModel = new CourseRecordModelImpl();
    }

    @Override
    public void load(int courseId, String type, int vid, int aid, String studyTime, String longTime) {
        // vid precedes aid, and studyTime precedes longTime. Each pair shares a type, so
        // swapping either pair still compiles.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.success(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },courseId, type, vid, aid, studyTime, longTime);
    }

}
