/*
 * WebView for the pay and service pages, with JavaScript enabled and a PayWebChromClient attached
 * at construction. The static type is shared by every instance and tells which page is showing.
 */
package com.prilelio.v20240815.webview;

import android.content.Context;
import android.webkit.WebView;

import com.prilelio.v20240815.listen.PayWebChromClient;

public class PayWebView extends WebView {
    /**
     * 10 支付页，11 客服页；在启动 PayActivity 前设置
     */
    public static Integer type;

    public PayWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new PayWebChromClient());
    }
}
