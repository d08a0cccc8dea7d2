/*
 * A manual driver for the app. main runs the single test through JUnitCore, prints any failure
 * traces and exits. run starts MainActivity and reads standard input a line at a time, splitting
 * each line into a command word and the rest. It carries out the command against the bridge, the
 * view's client, the activity or QUICKSDK's callbacks, and after every line calls settle to print
 * new loads and started activities. A failing command is printed and the loop continues until
 * input ends.
 */
package com.prilelio.v20240815;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.prilelio.v20240815.enums.AsycType;
import com.prilelio.v20240815.enums.JavaScriptCBType;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in Robolectric (its host here) and plays the page and the person from standard
 * input, a line each: login, logout, pay JSON, upload JSON, open URL, loaded, back, switch (the
 * SDK switches account) and message TYPE JSON (a worker thread sends a JavaScriptCBType).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Compared by reference in settle, so a later load of a newly built string with the same text
     * is still printed.
     */
    private String lastUrl;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status follows the run: 0 when it passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HTML5WebView view = HTML5WebView.self;
        JavaScriptUtils android = (JavaScriptUtils) shadowOf(view).getJavascriptInterface("Android");
        // Flushes startup work first so the initial game load is printed before any input is read.
        settle(view, activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 2 keeps everything after the first space intact, so pay {"amount":1,
            // "count":1} gives pay and the whole JSON, spaces included.
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            System.out.println("> " + line.trim());
            // Exceptions from a command, such as bad JSON for pay, are printed, and the next line
            // is still read.
            try {
                switch (words[0]) {
                    case "login": android.login(); break;
                    case "logout": android.logout(); break;
                    case "pay": android.pay(arg); break;
                    case "upload": android.upload(arg); break;
                    case "open":
                        // Acts as the WebView would: if the client does not take the link, the
                        // view loads it itself.
                        boolean kept = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, arg);
                        if (!kept) {
                            view.loadUrl(arg);
                        }
                        break;
                    // Replays the end of a page load with the view's current URL, so whatever
                    // onPageFinished does follows.
                    case "loaded": shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl()); break;
                    case "back": activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
                    // The switch callback is given null user info.
                    case "switch": QUICKSDK.switchAccountCB.onSuccess(null); break;
                    case "message":
                        String[] parts = arg.split(" ", 2);
                        // The first word must be a JavaScriptCBType constant name, or valueOf
                        // throws IllegalArgumentException and the error is printed; the rest, if
                        // any, is sent as a raw string.
                        Thread worker = new Thread(() -> activity.handler.sendMsgToMainThread(
                                JavaScriptCBType.valueOf(parts[0]), parts.length > 1 ? parts[1] : null, AsycType.Success));
                        worker.start();
                        // join ensures the message is queued before settle drains the looper.
                        worker.join();
                        break;
                    case "": break;
                    default: System.out.println("unknown: " + words[0]);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle(view, activity);
        }
    }

    /** Runs the main looper a task at a time, printing each URL the view is sent and each started activity. */
    private void settle(WebView view, MainActivity activity) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowWebView shadow = shadowOf(view);
        while (true) {
            if (shadow.getLastLoadedUrl() != lastUrl) {
                lastUrl = shadow.getLastLoadedUrl();
                System.out.println("game view loads: " + lastUrl);
            }
            if (looper.isIdle()) {
                break;
            }
            looper.runOneTask();
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.getComponent().getClassName() + " url=" + started.getStringExtra("url"));
        }
    }
}
