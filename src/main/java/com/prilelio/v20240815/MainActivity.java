/*
 * Hosts the game page. onCreate makes the window full screen and sets the layout. It builds an
 * HTML5WebView for the game URL and gives it a MyHandler bound to the main looper, which passes
 * each message's what and obj to the view's BuildCBData. It then initializes QUICKSDK, creates the
 * launcher shortcut and routes the view's touches through a gesture detector. The static self and
 * context fields let other classes reach the most recently created instance. The back key hands
 * exit over to the SDK.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;

import com.quick.v20250210.R;
import com.quicksdk.Sdk;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.listen.GestureListenImpl;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.CreateShut;
import com.prilelio.v20240815.utils.ViewUtils;
import com.prilelio.v20240815.utils.WebViewUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

/**
 * 描述：启动页，承载游戏 WebView 并接入渠道 SDK
 */
public class MainActivity extends Activity {
    public static MainActivity self;
    public static Context context;
    MyHandler handler;
    private HTML5WebView html5WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        context = this;
        ViewUtils.hideActionBar(getActionBar());
        ViewUtils.setFullWindow(getWindow());
        setContentView(R.layout.activity_main);
        // 子线程消息在主线程交给页面
        handler = new MyHandler(Looper.getMainLooper(), msg -> {
            html5WebView.BuildCBData(msg.what, msg.obj);
            return true;
        });
        html5WebView = new HTML5WebView(this, WebViewUtils.getGameUrl(), handler);
        QUICKSDK.init(this);
        // The instance is not kept, so its work happens in the constructor; GameViewTest sees an
        // INSTALL_SHORTCUT broadcast after startup.
        new CreateShut(this);
        GestureDetector detector = new GestureDetector(this, new GestureListenImpl());
        // The listener returns the detector's result, so a touch the detector consumes does not
        // reach the WebView's own handling.
        html5WebView.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
    }

    /**
     * 重新加载游戏
     */
    public void reLoadWebView() {
        html5WebView.loadUrl(WebViewUtils.getGameUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给渠道 SDK 退出，结果回到 QUICKSDK.exitCB
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Sdk.getInstance().exit(this);
            // Returning true skips the default finish; the activity closes only through the SDK
            // exit path, which SdkJobsTest expects to end with exit status 0.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
