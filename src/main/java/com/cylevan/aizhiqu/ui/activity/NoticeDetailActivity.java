/*
 * Shows either a web page, an HTML body, or a notice fetched from the server, all in one WebView,
 * choosing by the open_type extra in initView. For a notice, MessageDetailPresenter answers
 * through success, which fills the hidden title and time views and renders the content. The
 * failure callbacks only dismiss the dialog and, except networkError, toast the message.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.model.entity.MessageDetailBean;
import com.cylevan.aizhiqu.presenter.MessageDetailPresenter;
import com.cylevan.aizhiqu.ui.contract.MessageDetailContract;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;

/**
 * Shows a page by open_type: 1 the web page of the "url" extra (a home banner link), 2 the HTML
 * of the "content" extra (about us). Any other open_type is a notice from the notice list: its
 * "id" is loaded through MessageDetailPresenter and its title, time and HTML content shown.
 */
public class NoticeDetailActivity extends BaseActivity implements MessageDetailContract.View {

    private TextView tvTitle;
    private TextView tvTime;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let loaded pages run their scripts; the wide viewport with
        // overview mode fits a wide page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        // A missing extra reads as 0, which takes the notice path.
        int openType = getIntent().getIntExtra("open_type", 0);
        if (openType == 1) {
            getToolbarTitle().setText(R.string.notice_detail);
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else if (openType == 2) {
            getToolbarTitle().setText(R.string.about_us);
            showContent(getIntent().getStringExtra("content"));
        } else {
            getToolbarTitle().setText(R.string.notice_detail);
            MessageDetailPresenter presenter = new MessageDetailPresenter();
            presenter.init(this);
            dialog.show();
            // An id missing from the intent is sent as 0.
            presenter.load(getIntent().getIntExtra("id", 0));
        }
    }

    private void showContent(String content) {
        // Used for both the about-us extra and a loaded notice; the markup from Utils.getHtmlData
        // is loaded as UTF-8 HTML.
        webView.loadData("" + Utils.getHtmlData(content), "text/html;charset=UTF-8", null);
    }

    @Override
    public void success(MessageDetailBean messageDetailBean) {
        dialog.dismiss();
        tvTitle.setText(messageDetailBean.getTitle());
        tvTime.setText(messageDetailBean.getCreate_time());
        // Title and time stay hidden in the other two modes; only a loaded notice shows them.
        tvTitle.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        showContent(messageDetailBean.getContent());
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
