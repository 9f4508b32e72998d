package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CourseRecordLoadModel;
import com.cylevan.aizhiqu.model.impl.CourseRecordModelImpl;
import com.cylevan.aizhiqu.ui.contract.CourseRecordContract;

/**
 * Passes id, name, paging and the start and end strings to the model. init must come first.
 */
public class CourseRecordPresenter implements CourseRecordContract.Presenter{

    private CourseRecordContract.View view;
    private CourseRecordLoadModel loadModel;

    public void init(CourseRecordContract.View view) {
        this.view = view;
        loadModel = new CourseRecordModelImpl();
    }

    @Override
    public void load(int id, String name, int currentPage, int pageSize, String start, String end) {
        // currentPage precedes pageSize, and start precedes end. Each pair shares a type, so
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
        },id, name, currentPage, pageSize, start, end);
    }

}
