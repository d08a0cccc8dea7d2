/*
 * Shows a single PayWebView as the whole content and loads the URL from the "url" extra, which the
 * starter must supply because it is read without a check.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.os.Bundle;

import com.prilelio.v20240815.webview.PayWebView;

/**
 * 描述：支付、客服页面
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayWebView payWebView = new PayWebView(this);
        setContentView(payWebView);
        payWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
