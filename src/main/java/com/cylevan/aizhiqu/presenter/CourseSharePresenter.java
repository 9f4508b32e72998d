/*
 * Requests a CourseShareBean with no arguments and passes it to getShareSuccess, with errors sent
 * to error and connection failures to networkError. init must precede load, since loadModel starts
 * null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CourseShareLoadModel;
import com.cylevan.aizhiqu.model.entity.CourseShareBean;
import com.cylevan.aizhiqu.model.impl.CourseShareModelImpl;
import com.cylevan.aizhiqu.ui.contract.CourseShareContract;

public class CourseSharePresenter implements CourseShareContract.Presenter {

    private CourseShareContract.View view;
    private CourseShareLoadModel loadModel;

    public void init(CourseShareContract.View view) {
        this.view = view;
        loadModel = new CourseShareModelImpl();
    }

    @Override
    public void load() {
        // A new listener per call means repeated loads each deliver their own result to the same
        // view.
        loadModel.load(new OnLoadListener<CourseShareBean>() {
            @Override
            public void onSuccess(CourseShareBean data) {
                view.getShareSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        });
    }

}
