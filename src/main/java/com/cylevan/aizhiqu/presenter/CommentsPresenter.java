/*
 * Loads one page of comments for an id and hands the list and two counts to the view. init must
 * run before load, since loadModel starts null.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.CommentsLoadModel;
import com.cylevan.aizhiqu.model.entity.CommentsBean;
import com.cylevan.aizhiqu.model.impl.CommentsModelImpl;
import com.cylevan.aizhiqu.ui.contract.CommentsContract;

import java.util.List;

public class CommentsPresenter implements CommentsContract.Presenter{

    private CommentsContract.View view;
    private CommentsLoadModel loadModel;

    public void init(CommentsContract.View view) {
        this.view = view;
        loadModel = new CommentsModelImpl();
    }

    @Override
    public void load(int id, int currentPage) {
        // Uses OnCommentLoadListener, whose success callback also carries counts as varargs.
        loadModel.load(new OnCommentLoadListener<List<CommentsBean>>() {
            @Override
            public void onSuccess(List<CommentsBean> data, int... count) {
                // The model must supply at least two counts; with fewer, count[1] throws
                // ArrayIndexOutOfBoundsException. Only the first two are forwarded.
                view.success(data,count[0],count[1]);
            }

            @Override
            public void onError(String msg) {
                view.error(msg);
            }

            @Override
            public void networkError() {
                view.networkError();
            }
        },id,currentPage);
    }

}
