/*
 * Base for Robolectric tests. Before each test it resets QUICKSDK's static flags and the paid
 * state that Payment reports, then starts MainActivity through its full lifecycle. It picks up the
 * created view and its "Android" JavaScript bridge, signs out any SDK user left logged in and
 * drains the main looper. idle runs queued main-thread work, and lastUrl reads the last URL the
 * view was told to load.
 */
package com.prilelio.v20240815;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts MainActivity as the app does, with the SDK's and QUICKSDK's state as at a fresh start. */
public abstract class AppTestBase {
    static final String GAME_URL = "https://cdn.gamehost.example/xkm_cq2/index_cw1_android.html?v=";
    MainActivity activity;
    HTML5WebView view;
    JavaScriptUtils page;

    @Before
    public void startApp() {
        // These statics outlive a single test in the same JVM, so without the reset a test would
        // see the previous test's init or login.
        QUICKSDK.hasInit = false;
        QUICKSDK.hasLogin = false;
        QUICKSDK.retryLogin = false;
        QUICKSDK.loginUser = null;
        QUICKSDK.currentGameRoleInfo = null;
        Payment.getInstance().setPaid(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = HTML5WebView.self;
        page = (JavaScriptUtils) shadowOf(view).getJavascriptInterface("Android");
        if (User.getInstance().isLogin(activity)) {
            User.getInstance().logout(activity);
        }
        // Drains work posted during startup and by the logout, so each test begins from an idle
        // looper.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String lastUrl() {
        return shadowOf(view).getLastLoadedUrl();
    }
}
