/*
 * Asks the user to confirm logging out in an untitled dialog. The view is inflated and bound in
 * onCreateView and unbound in onDestroyView. onViewClicked closes the dialog on either button and
 * reports only tv_out to the host.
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
 * 退出登录确认弹窗。tv_cancel only closes it; tv_out closes it and tells the listener.
 */
public class LogOutFragment extends DialogFragment {

    private Unbinder unbinder;
    /**
     * Set via setOnLogOutClick, and must be present before tv_out is tapped because it is invoked
     * directly.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onLogOutClick();
    }

    public void setOnLogOutClick(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_log_out, container, false);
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
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_out:
                // Dismiss comes first, so the host's handler runs with the dialog already closing.
                dismiss();
                listener.onLogOutClick();
                break;
            default:
                break;
        }
    }
}
