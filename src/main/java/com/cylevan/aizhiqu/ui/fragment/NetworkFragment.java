/*
 * Builds an untitled two-button dialog whose message depends on an int passed to newInstance. The
 * int travels in the fragment arguments, so it survives recreation; onCreate reads it back before
 * onCreateView uses it.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.util.Constants;

/**
 * 非WiFi网络提醒弹窗。openBy is one of the Constants.OPEN_BY_* codes and picks the message: audio
 * playback gets the playing text, every other opener the downloading text. The left button only
 * closes it; the right one closes it and tells the listener to go on.
 */
public class NetworkFragment extends DialogFragment {

    /**
     * Stays 0 when the fragment was created without newInstance.
     */
    private int openBy;
    /**
     * Not stored in the arguments, so after the system recreates the dialog this is null until the
     * host sets it again.
     */
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onRightClick();
    }

    public static NetworkFragment newInstance(int openBy) {
        NetworkFragment fragment = new NetworkFragment();
        Bundle args = new Bundle();
        args.putInt("open_by", openBy);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            openBy = getArguments().getInt("open_by");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_network, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        if (openBy == Constants.OPEN_BY_AUDIO_PLAY) {
            tvContent.setText(R.string.network_tips_play);
        } else {
            tvContent.setText(R.string.network_tips_download);
        }
        // The views are looked up locally and given lambdas, so onDestroyView has nothing to
        // unbind.
        view.findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the host's action runs after the dialog has
            // been asked to close.
            dismiss();
            listener.onRightClick();
        });
        return view;
    }
}
