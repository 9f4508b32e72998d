/*
 * Submits comment text for a course through PublishCommentsModelImpl. A String success goes to
 * view.publishSuccess, errors go to view.error and network failures go to view.networkError. init
 * must run before load.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.PublishCommentsLoadModel;
import com.cylevan.aizhiqu.model.impl.PublishCommentsModelImpl;
import com.cylevan.aizhiqu.ui.contract.PublishCommentsContract;

public class PublishCommentsPresenter implements PublishCommentsContract.Presenter{

    private PublishCommentsContract.View view;

    private PublishCommentsLoadModel loadModel;

    public void init(PublishCommentsContract.View view) {
        this.view = view;
        loadModel=new PublishCommentsModelImpl();
    }

    @Override
    public void load(String content,int courseId) {
        // The model takes courseId before content, the reverse of this method's parameters, so the
        // arguments are swapped at the closing call.
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.publishSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },courseId,content);
    }
}
