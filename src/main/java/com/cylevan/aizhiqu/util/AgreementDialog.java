/*
 * A title-less, non-cancelable dialog with a transparent window whose two buttons report a choice
 * to the listener. It never closes itself, so the listener must dismiss it.
 */
package com.cylevan.aizhiqu.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.cylevan.aizhiqu.R;

/**
 * First-start dialog for the user agreement and privacy policy. It cannot be dismissed without a
 * choice; the listener gets true for agree and false for disagree.
 */
public class AgreementDialog extends Dialog {

    private OnAgreeButtonClickListener listener;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_agreement_dialog);
        // Transparent, so only the layout's own background shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // The listener is read at tap time, so it must be set before the user taps. A null
        // listener throws here.
        findViewById(R.id.tv_agree).setOnClickListener(v -> listener.onClick(true));
        findViewById(R.id.tv_disagree).setOnClickListener(v -> listener.onClick(false));
    }

    public void setOnAgreeButtonClickListener(OnAgreeButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreeButtonClickListener {
        void onClick(boolean isAgreement);
    }
}
