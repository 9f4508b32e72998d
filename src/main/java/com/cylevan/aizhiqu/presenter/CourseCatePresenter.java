/*
 * Fetches the list of ClassCateBean categories without arguments and passes it to the view's
 * success. init must come first, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CourseCateLoadModel;
import com.cylevan.aizhiqu.model.entity.ClassCateBean;
import com.cylevan.aizhiqu.model.impl.CourseCateModelImpl;
import com.cylevan.aizhiqu.ui.contract.CourseCateContract;

import java.util.List;

public class CourseCatePresenter implements CourseCateContract.Presenter {

    private CourseCateContract.View view;
    private CourseCateLoadModel loadModel;

    /**
     * Stores the view the callbacks use and builds a new CourseCateModelImpl; calling it again
     * replaces both.
     */
    public void init(CourseCateContract.View view) {
        this.view = view;
        loadModel = new CourseCateModelImpl();
    }

    @Override
    public void load() {
        // The list is forwarded as received, with no check for null or empty.
        loadModel.load(new OnLoadListener<List<ClassCateBean>>() {
            @Override
            public void onSuccess(List<ClassCateBean> bean) {
                view.success(bean);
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
