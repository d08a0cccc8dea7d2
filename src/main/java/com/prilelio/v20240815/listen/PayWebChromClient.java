/*
 * Tracks page-load progress in a static field and logs when a custom view is shown or hidden; the
 * other overrides only delegate.
 */
package com.prilelio.v20240815.listen;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PayWebChromClient extends WebChromeClient {
    private static final String TAG = PayWebChromClient.class.getSimpleName();

    /**
     * Static, so every instance shares one value, and this class never resets it.
     */
    public static Integer loadProGress = 0;
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Updates of 30, 80 and 100 are stored in turn; any later update, say 10 for a new page,
        // is dropped along with the super call, since the stored value is already 100.
        if (loadProGress < 100) {
            super.onProgressChanged(view, newProgress);
            loadProGress = newProgress;
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        Log.d(TAG, "onHideCustomView: ");
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        Log.d(TAG, "onShowCustomView: ");
    }



}
