/*
 * Shows a web page whose address and header title come from the starting Intent's "url" and
 * "title" extras. setWeb, run from every onStart, loads the page and configures the WebView, so
 * each return to the foreground loads the address again. Pages whose title reports an error are
 * swapped for about:blank, and both back paths step over that blank entry in the history. onPause
 * and onDestroy reload the WebView and remove its child views, and onDestroy also destroys it.
 */
package com.cylevan.aizhiqu.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.gyf.barlibrary.ImmersionBar;

public class WebActivity extends AppCompatActivity  implements View.OnClickListener {

    private ImmersionBar mImmersionBar;
    private String url="";
    private String title="";
    private String base64="";
    private TextView tv_title;
    private WebView web;
    private LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).navigationBarColor(R.color.theme_black).navigationBarWithKitkatEnable(false).init();

        initView();

        Intent intent = getIntent();
        title=intent.getStringExtra("title");
        url=intent.getStringExtra("url");
        tv_title.setText(title);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        web = findViewById(R.id.web);

        ll_back= findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }

    /**
     * Sets JavaScript, wide viewport with overview zoom, default caching and, on Lollipop and
     * later, compatibility mode for mixed http and https content.
     */
    private void setWeb() {
        web.loadUrl(url);
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "404", "500" or "Error" is taken as an error page and
                // replaced with about:blank, which becomes a new entry in the history.
                if(title.contains("404")||title.contains("500")||title.contains("Error")||title.contains("404 Not Found")){
                    view.loadUrl("about:blank");
                }
            }
        });
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }


    /**
     * Reload and removeAllViews run before destroy, and destroy runs before super.onDestroy while
     * the WebView is still attached.
     */
    @Override
    protected void onDestroy() {
        web.reload();
        web.removeAllViews();
        web.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        web.reload();
        web.removeAllViews();
        super.onPause();
    }

    @Override
    protected void onStart() {
        //setting webview configuration
        setWeb();
        super.onStart();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                // Both the header back button and the back key go back in web history first, past
                // an error page that the blank page replaced, and close the screen only when none
                // is left.
                int steps = "about:blank".equals(web.getUrl()) ? 2 : 1;
                if(web.copyBackForwardList().getCurrentIndex() >= steps){
                    web.goBackOrForward(-steps);
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same step count as the header button. At history index 3 with about:blank
        // showing, it steps back 2 to index 1; at index 1 on the blank page the key falls through
        // to the default handling, which closes the activity.
        int steps = "about:blank".equals(web.getUrl()) ? 2 : 1;
        if (keyCode == KeyEvent.KEYCODE_BACK && web.copyBackForwardList().getCurrentIndex() >= steps) {
            web.goBackOrForward(-steps);
            return true;
        } else return super.onKeyDown(keyCode, event);

    }

}
