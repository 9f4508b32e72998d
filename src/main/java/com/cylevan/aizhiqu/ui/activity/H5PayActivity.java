/*
 * Loads a payment web page, then hands off to PayStateActivity with the order number. Web links
 * stay inside the WebView, and any other scheme is sent to whichever app handles it. A successful
 * handoff sets a flag that makes the next onRestart go to the pay state screen. Back does the same
 * at once, so this screen never returns straight to its caller.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseActivity;
import com.cylevan.aizhiqu.util.StartActivityUtil;

/**
 * Shows the H5 pay page of payUrl (open_type 1 WeChat, 2 Alipay). Links of the page that are not
 * web pages go to the pay app. Leaving the page, or coming back from the pay app, hands order_sn
 * to PayStateActivity, where the user confirms and the order state is asked for.
 */
public class H5PayActivity extends BaseActivity {

    private WebView webView;
    private String orderSn;
    /**
     * Set when the page has handed over to a pay app.
     */
    private boolean leftToPay = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    public void initView() {
        // Defaults to 1 when the extra is absent. Any value other than 2 gets the first title.
        int openType = getIntent().getIntExtra("open_type", 1);
        getToolbarTitle().setText(openType == 2 ? R.string.alipay_pay : R.string.wechat_pay);
        orderSn = getIntent().getStringExtra("order_sn");
        String payUrl = getIntent().getStringExtra("payUrl");

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // The pay page runs scripts and uses DOM storage, so both are switched on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load web pages itself.
                    return false;
                }
                // weixin://, alipays:// and the like open the pay app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    leftToPay = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true in both cases stops the WebView from trying to load a non-web
                // URL.
                return true;
            }
        });
        webView.loadUrl(payUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (leftToPay) {
            goPayState();
        }
    }

    @Override
    public void onBackPressed() {
        goPayState();
    }

    private void goPayState() {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        StartActivityUtil.start(this, PayStateActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
