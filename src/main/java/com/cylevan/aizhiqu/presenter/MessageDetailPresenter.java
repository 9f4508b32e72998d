/*
 * Fetches one MessageDetailBean by messageId through MessageDetailModelImpl and passes whichever
 * callback fires to the matching view method. The only required order is init, which supplies the
 * view and creates the model, before any load.
 */
package com.cylevan.aizhiqu.presenter;

import com.cylevan.aizhiqu.model.MessageDetailLoadModel;
import com.cylevan.aizhiqu.model.entity.MessageDetailBean;
import com.cylevan.aizhiqu.model.impl.MessageDetailModelImpl;
import com.cylevan.aizhiqu.ui.contract.MessageDetailContract;

public class MessageDetailPresenter implements MessageDetailContract.Presenter{

    private MessageDetailContract.View view;

    private MessageDetailLoadModel loadModel;

    public void init(MessageDetailContract.View view) {
        this.view = view;
        loadModel=new MessageDetailModelImpl();
    }

    @Override
    public void load(int messageId) {
        // Nothing is cached here. Each load call invokes the model again with a new listener.
        loadModel.load(new OnLoadListener<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean data) {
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
        },messageId);
    }
}
