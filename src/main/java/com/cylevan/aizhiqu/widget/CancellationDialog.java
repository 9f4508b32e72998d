/*
 * A plain dialog showing the cancellation layout. One button only closes it. The other closes it
 * and posts an OutEventBus on the default EventBus, so the next step runs wherever that event is
 * subscribed.
 */
package com.cylevan.aizhiqu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.widget.enviews.OutEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * First step of the account cancellation: tells what is lost. Going on posts OutEventBus, on which
 * SettingActivity shows the final confirmation.
 */
public class CancellationDialog extends Dialog {

    public CancellationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed with requestWindowFeature before setContentView, since a window
        // feature has to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_cancellation_dialog);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_cancellation_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancellation_next).setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new OutEventBus());
        });
    }
}
