/*
 * Collects a discount code in an untitled dialog and passes it to the host without closing.
 * Inflation and ButterKnife binding happen in onCreateView; the binding is released in
 * onDestroyView.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 优惠码输入弹窗。bt_confirm hands the typed code to the listener and leaves the dialog open: the
 * host dismisses it once the code is accepted. iv_close only closes it.
 */
public class DiscountNumFragment extends DialogFragment {
    EditText etNum;
    TextView tvUseless;
    Button btConfirm;

    private Unbinder unbinder;
    /**
     * Must be set through setClickListener before bt_confirm is tapped. Each tap calls it again,
     * so repeated taps deliver the code repeatedly.
     */
    private OnConfirmClickListener listener;

    public interface OnConfirmClickListener {
        void onConfirmClick(String discountNum);
    }

    public void setClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_discount_num, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The text is trimmed, so "  AB12 " arrives as "AB12" and a blank field arrives as
                // an empty string. No length or emptiness check is made here.
                listener.onConfirmClick(etNum.getText().toString().trim());
                break;
            case R.id.iv_close:
                // This is the only button in the dialog that dismisses it.
                dismiss();
                break;
            default:
                break;
        }
    }
}
