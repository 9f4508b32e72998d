/*
 * Loads a ClassDetailBean for a class id and passes it to the view's success. The class declares
 * PackDetailContract.Presenter while holding a ClassDetailContract.View, so init takes the latter
 * type. init must precede load, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.ClassDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.impl.ClassDetailModelImpl;
import com.cylevan.aizhiqu.ui.contract.ClassDetailContract;
import com.cylevan.aizhiqu.ui.contract.PackDetailContract;

public class ClassDetailPresenter implements PackDetailContract.Presenter {

    private ClassDetailContract.View view;
    private ClassDetailLoadModel loadModel;

    public void init(ClassDetailContract.View view) {
        this.view = view;
        loadModel = new ClassDetailModelImpl();
    }

    @Override
    public void load(int classId) {
        loadModel.load(new OnLoadListener<ClassDetailBean>() {
            @Override
            public void onSuccess(ClassDetailBean bean) {
                view.success(bean);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            // Network failures go to classNetworkError rather than networkError.
            @Override
            public void networkError() {
                view.classNetworkError();
            }
        },classId);
    }

}
