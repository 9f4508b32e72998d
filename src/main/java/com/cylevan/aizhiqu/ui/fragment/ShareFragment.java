/*
 * A dialog that shows one line of text and, when tv_share is tapped, offers it through a chooser
 * for plain-text ACTION_SEND, then closes itself. The text is picked once in onCreateView, and a
 * course title wins over a package title.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.PackageDetailBean;

/**
 * 分享弹窗 for a course (setClassDetailBean) or a package (setDetailBean). tv_share hands the
 * title to the system share sheet. With no bean set, the app name is shared.
 */
public class ShareFragment extends DialogFragment {

    /**
     * Set by the caller on the instance, not through arguments, so after the fragment is recreated
     * both are null and the fallback text is used. Call a setter before the dialog is shown.
     */
    private ClassDetailBean classDetailBean;
    private PackageDetailBean detailBean;

    public void setClassDetailBean(ClassDetailBean classDetailBean) {
        this.classDetailBean = classDetailBean;
    }

    public void setDetailBean(PackageDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Computed once: the share button sends the same string the title shows, even if a setter
        // is called later.
        String text = getShareText();
        tvTitle.setText(text);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
            dismiss();
        });
        return view;
    }

    private String getShareText() {
        if (classDetailBean != null) {
            return classDetailBean.getTitle();
        } else if (detailBean != null && detailBean.getPackage_info() != null) {
            return detailBean.getPackage_info().getTitle();
        }
        return getString(R.string.app_name);
    }
}
