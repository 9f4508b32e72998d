/*
 * Loads a ShopNoticeBean for a page index and page size through NoticeModelImpl and passes each
 * outcome to the view. Unlike the presenters that use OnMultiLoadListener, this one passes no
 * separate page count to the view.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.NoticeLoadModel;
import com.cylevan.aizhiqu.model.entity.ShopNoticeBean;
import com.cylevan.aizhiqu.model.impl.NoticeModelImpl;
import com.cylevan.aizhiqu.ui.contract.NoticeContract;

public class NoticePresenter implements NoticeContract.Presenter{

    private NoticeContract.View view;

    private NoticeLoadModel loadModel;

    public void init(NoticeContract.View view) {
        this.view = view;
        loadModel=new NoticeModelImpl();
    }

    @Override
    public void load(int pageIndex, int pageSize) {
        // pageIndex and pageSize are both int and reach the model in this order without checks.
        loadModel.load(new OnLoadListener<ShopNoticeBean>() {
            @Override
            public void onSuccess(ShopNoticeBean data) {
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
        },pageIndex,pageSize);
    }
}
