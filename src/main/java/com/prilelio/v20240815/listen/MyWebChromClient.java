/*
 * Keeps PayWebChromClient's behaviour and adds progress display. Each onProgressChanged writes the
 * page's 0 to 100 progress straight into the given bar, as GameViewTest checks with 40.
 */
package com.prilelio.v20240815.listen;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;

/**
 * 描述：游戏 WebView 的 chrome 监听，加载进度显示在进度条上
 */
public class MyWebChromClient extends PayWebChromClient {
    ProgressBar mProgressBar;

    public MyWebChromClient(ProgressBar mProgressBar, HTML5WebView html5WebView, MyHandler myHandler) {
        // The bar must not be null, since onProgressChanged uses it without a check.
        this.mProgressBar = mProgressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
    }
}
