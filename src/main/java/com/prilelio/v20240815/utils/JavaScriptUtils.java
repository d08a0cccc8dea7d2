/*
 * Single shared bridge whose @JavascriptInterface methods a WebView's JavaScript can call. Each
 * one passes its string argument unchanged to the matching static QUICKSDK method. The WebView
 * calls them on a background thread, not the UI thread.
 */
package com.prilelio.v20240815.utils;

import android.webkit.JavascriptInterface;

import com.prilelio.v20240815.sdk.QUICKSDK;

public class JavaScriptUtils {
    private static JavaScriptUtils instance = new JavaScriptUtils();
    private final static String TAG = "JavaScriptUtils: ";

    public static JavaScriptUtils getInstance() {
        return instance;
    }

    private JavaScriptUtils() {

    }

    @JavascriptInterface
    // 登录动作
    public void login() {
        QUICKSDK.login();
    }

    @JavascriptInterface
    // 退出登录
    public void logout() {
        QUICKSDK.logout();
    }

    @JavascriptInterface
    // 支付动作
    public void pay(String productInfo) {
        QUICKSDK.pay(productInfo);
    }

    @JavascriptInterface
    // 上传游戏数据
    public void upload(String roleData) {
        QUICKSDK.upload(roleData);
    }

}
