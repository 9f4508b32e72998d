/*
 * Fetches a list of StudyRecordBean through StudyRecordModelImpl and gives it, or the error
 * message or network failure, to the view. No page index or count is involved, and the list
 * arrives in one onSuccess call.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.StudyRecordLoadModel;
import com.cylevan.aizhiqu.model.entity.StudyRecordBean;
import com.cylevan.aizhiqu.model.impl.StudyRecordModelImpl;
import com.cylevan.aizhiqu.ui.contract.StudyRecordContract;

import java.util.List;

public class StudyRecordPresenter implements StudyRecordContract.Presenter{

    private StudyRecordContract.View view;

    private StudyRecordLoadModel loadModel;

    /**
     * This must run before load. Until then loadModel is null and load would throw
     * NullPointerException.
     */
    public void init(StudyRecordContract.View view) {
        this.view = view;
        loadModel=new StudyRecordModelImpl();
    }

    @Override
    public void load() {
        loadModel.load(new OnLoadListener<List<StudyRecordBean>>() {
            @Override
            public void onSuccess(List<StudyRecordBean> data) {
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
        });
    }
}
