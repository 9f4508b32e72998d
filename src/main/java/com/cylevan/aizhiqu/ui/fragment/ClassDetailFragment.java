/*
 * Renders an HTML string given as a fragment argument inside a WebView. onCreate reads the string.
 * initView sets up the WebView settings and a logging client, then loads the content built by
 * Utils.getHtmlData. The recyclerView field is bound but not used here.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Unbinder;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.util.Utils;
import com.cylevan.aizhiqu.widget.NoScrollWebView;

public class ClassDetailFragment extends BaseFragment {

    RecyclerView recyclerView;
    NoScrollWebView webView;
    Unbinder unbinder;

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_detail;
    }

    public static ClassDetailFragment newInstance(String content) {
        ClassDetailFragment classDetailFragment = new ClassDetailFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        classDetailFragment.setArguments(args);
        return classDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content stays null when the fragment was created without arguments, for example without
        // newInstance.
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置可以运行JS脚本
        // File access and DOM storage are enabled here, in addition to JavaScript.
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // With these two settings together, the page is laid out at its full width and then zoomed
        // out to fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });

        // A WebView holds one client at a time. From here on this logging client is the one in
        // effect, and it falls back to the default WebViewClient behaviour.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("Check","onReceivedHttpError");
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("Check","onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d("Check","onReceivedError");
                super.onReceivedError(view, request, error);
            }

        });

        webSettings.setDefaultTextEncodingName("UTF-8");
        // loadData takes no base URL. Relative links inside the content therefore have nothing to
        // resolve against.
        webView.loadData("" + Utils.getHtmlData(content), "text/html;charset=UTF-8", null);
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        webView.setOnLongClickListener(v ->{
            return true;});
    }
}
