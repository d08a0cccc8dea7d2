/*
 * Configures WebViews that host a web game page and keeps a static reference to the view
 * registered last. initWebView records the view for getCurrentWebView. initWebViewCacheSettings
 * enables JavaScript, DOM storage, databases and file access, and exposes JavaScriptUtils to page
 * scripts as Android. It also installs a chrome client that shows JavaScript alerts as native
 * dialogs. getGameUrl builds the page address to load.
 */
package com.prilelio.v20240815.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    private static WebViewUtils instance = new WebViewUtils();
    private static int version = Build.VERSION.SDK_INT;
    private static final String cachePathName = "cachePathName";
    private static final String staticPath = "static";
    /**
     * Static, so it holds the view until initWebView is called again, even after the screen that
     * owns it is gone.
     */
    private static WebView currentWebView;


    private WebViewUtils(){
    }

    public static WebView getCurrentWebView() {
        return currentWebView;
    }

    public static String getGameUrl(){
        // The current time in milliseconds is appended as the v query value, so two calls made a
        // millisecond apart return different addresses.
        String gameUrl = "https://cdn.gamehost.example/xkm_cq2/index_cw1_android.html?v=" + System.currentTimeMillis();
        Log.d("gameUrl","getGameUrl: " + gameUrl);
        return gameUrl;
    }


    public static WebViewUtils getInstance() {
        return instance;
    }

    public static void initWebView(WebView webView,Context context){
        // Only records the view; the context is unused and no settings are applied, so
        // initWebViewCacheSettings must still be called separately.
        currentWebView = webView;
    }

    public static void initWebViewCacheSettings(Context ctx, WebView mWebView){


        // A null WebView is skipped and nothing is configured.
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDatabaseEnabled(true);
            // Pinch zoom stays supported while both the built-in and the on-screen zoom controls
            // are turned off.
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Page scripts reach the shared JavaScriptUtils object as window.Android; on API 17
            // and later only its methods marked @JavascriptInterface are visible.
            mWebView.addJavascriptInterface(JavaScriptUtils.getInstance(),"Android");

            mWebView.setWebChromeClient(new WebChromeClient(){

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                    // The dialog is built from ctx, which must be an Activity context for show to
                    // succeed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle("温馨提示!");
                    builder.setMessage(message);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // confirm releases the page script that is blocked in alert(); because
                            // the dialog cannot be cancelled, this button is the only way to
                            // release it.
                            result.confirm();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                    // Returning true tells the WebView this client handled the alert, so its own
                    // default dialog is not shown.
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    // Confirm and prompt dialogs keep the default WebChromeClient behaviour.
                    return super.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            });

            // Sets the charset used to decode pages that declare none.
            webSettings.setDefaultTextEncodingName("UTF-8");
        }
    }
}
