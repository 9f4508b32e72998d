/*
 * Shows an untitled cache-clearing confirmation. onCreateView inflates and binds it, onDestroyView
 * releases the binding, and onViewClicked routes the two buttons, calling the host's listener only
 * on confirmation.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylevan.aizhiqu.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 清除缓存确认弹窗。tv_clean tells the listener and closes it; tv_cancel only closes it.
 */
public class CleanDataFragment extends DialogFragment {

    private Unbinder unbinder;
    /**
     * Must be set via setListener before tv_clean is tapped, as the click handler calls it
     * directly.
     */
    private OnCleanClickListener listener;

    public interface OnCleanClickListener {
        void onCleanClick();
    }

    public void setListener(OnCleanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_clean_data, container, false);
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
            case R.id.tv_clean:
                // Unlike the logout and cancellation dialogs, this listener runs before dismiss,
                // so it is called while the dialog is still showing.
                listener.onCleanClick();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
