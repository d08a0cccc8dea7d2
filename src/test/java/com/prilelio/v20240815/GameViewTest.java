/*
 * Drives the game view through Robolectric shadows: where it sits at startup, the shortcut, calls
 * into the page, page-load events, link interception into PayActivity, swipe gestures, and the
 * cache settings helper with its alert dialog. Each test starts from AppTestBase's freshly started
 * MainActivity. Results are read from the view's last loaded URL, the intents started, or the
 * dialogs shown.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quick.v20250210.R;
import com.prilelio.v20240815.listen.PayWebChromClient;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.NoticeUtils;
import com.prilelio.v20240815.utils.WebViewUtils;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest extends AppTestBase {
    /**
     * Links of the two forms the game view's client intercepts; the test expects type 10 for the
     * first and 11 for the second.
     */
    private static final String PAY_URL = "https://api.example/ggb/prod-api/yfgame/plat/payMgr/loadWechatHtml/123";
    private static final String SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KFID?x=1";

    @Test
    public void startLoadsGameInMainContentWithBridgeVersionAndShortcut() {
        // The loaded URL carries something after ?v=, so only the prefix is compared.
        assertTrue(lastUrl().startsWith(GAME_URL));
        assertSame(activity.findViewById(R.id.main_content), view.getParent());
        assertEquals("1.0.0", view.versionInfo.getText().toString());
        assertSame(JavaScriptUtils.getInstance(), shadowOf(view).getJavascriptInterface("Android"));
        // Looks for the INSTALL_SHORTCUT broadcast sent while MainActivity started; get() throws
        // NoSuchElementException and fails the test if none was sent.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .findFirst().get();
        assertEquals(activity.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void viewBuiltWithoutHandlerStillCallsThePage() {
        // Built with the constructor that takes no handler, to show that androidToJs still reaches
        // the page without one.
        HTML5WebView bare = new HTML5WebView(activity, "about:blank");
        bare.androidToJs("f", "x");
        idle();
        // The argument is JSON-encoded and then single-quoted, so the string x becomes "x" with
        // its quotes, inside f('...').
        assertEquals("javascript:f('\"x\"')", shadowOf(bare).getLastLoadedUrl());
    }

    @Test
    public void pageLoadHidesSplashShowsProgressAndSendsDeviceIp() throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // Robolectric does not perform page loads, so the client's callbacks are called directly,
        // in the order a real load would call them.
        client.onPageStarted(view, lastUrl(), null);
        assertEquals(View.GONE, view.imageView.getVisibility());
        assertEquals(View.GONE, view.versionInfo.getVisibility());
        // While loading, the bar is INVISIBLE and keeps its place in the layout; it becomes GONE
        // only after onPageFinished.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());

        client.onPageFinished(view, lastUrl());
        // Runs the work queued by onPageFinished before the last URL is read.
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        String url = lastUrl();
        // A call with no argument means no IP was found, so the test checks that no interface that
        // is up and not loopback has an IPv4 address, matching NetManager.getIp.
        if (url.equals("javascript:getIp()")) {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                assertFalse(ni.isUp() && !ni.isLoopback()
                        && Collections.list(ni.getInetAddresses()).stream().anyMatch(a -> a instanceof Inet4Address));
            }
        } else {
            // Otherwise the IP is the text between the JSON quotes of getIp('"…"'), and it must be
            // an IPv4 address on an interface that is up and not loopback.
            String ip = url.substring("javascript:getIp('\"".length(), url.length() - "\"')".length());
            InetAddress address = InetAddress.getByName(ip);
            assertTrue(address instanceof Inet4Address);
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            assertTrue(ni.isUp() && !ni.isLoopback());
        }
    }

    @Test
    public void payAndServiceLinksOpenPayActivityOtherLinksStay() {
        WebViewClient client = shadowOf(view).getWebViewClient();
        String before = lastUrl();
        String[] urls = {PAY_URL, SERVICE_URL};
        int[] types = {10, 11};
        for (int i = 0; i < urls.length; i++) {
            // True means the game view does not navigate: the link opens in PayActivity instead,
            // and PayWebView.type records which kind it is.
            assertTrue(client.shouldOverrideUrlLoading(view, urls[i]));
            assertEquals(types[i], (int) PayWebView.type);
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // start and the final null check sees none left.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
            // Builds PayActivity from the captured intent to check that the url extra reaches the
            // PayWebView, which setContentView places as the first child of the content frame.
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
            PayWebView shown = (PayWebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf(shown).getLastLoadedUrl());
            assertTrue(shown.getSettings().getJavaScriptEnabled());
            assertTrue(shadowOf(shown).getWebChromeClient() instanceof PayWebChromClient);
        }
        // assertSame rather than assertEquals: the game view must not have been handed any new URL
        // at all.
        assertSame(before, lastUrl());

        // Other links, including one on the service host with a different path, return false and
        // start nothing.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://api.example/other"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://work.weixin.qq.com/kfid/OTHER"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Sends a horizontal down, move and up sequence at a fixed y of 300 over 100 ms, so the
     * detector sees movement from fromX to toX.
     */
    private void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void onlyLongLeftSwipeReachesConfirmNotice() throws Exception {
        // The private static hasInit serves as the sign that the notice was shown; it is reset
        // first because statics outlive tests.
        Field shown = NoticeUtils.class.getDeclaredField("hasInit");
        shown.setAccessible(true);
        shown.set(null, false);
        // 400 to 600 moves right, and 400 to 340 moves left only 60 px, under
        // BaseConfig.checkDistance of 100; 400 to 250 moves left 150 px, and only that swipe shows
        // the notice.
        swipe(400, 600);
        swipe(400, 340);
        assertFalse((Boolean) shown.get(null));
        swipe(400, 250);
        assertTrue((Boolean) shown.get(null));
    }

    @Test
    public void cacheSettingsAddBridgeAndAlertShowsConfirmingDialog() {
        // A plain WebView, to show that initWebViewCacheSettings adds the bridge and alert
        // handling to any view, not only the game view.
        WebView other = new WebView(activity);
        WebViewUtils.initWebViewCacheSettings(activity, other);
        assertTrue(other.getSettings().getJavaScriptEnabled());
        assertSame(JavaScriptUtils.getInstance(), shadowOf(other).getJavascriptInterface("Android"));
        boolean[] confirmed = {false};
        // The receiver records true if the result is confirmed and false if it is cancelled.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // True tells the WebView that the app handles the alert itself with a dialog.
        assertTrue(shadowOf(other).getWebChromeClient().onJsAlert(other, "u", "hello", result));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示!", shadowOf(dialog).getTitle().toString());
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the confirmation flag is checked.
        idle();
        assertTrue(confirmed[0]);
    }
}
