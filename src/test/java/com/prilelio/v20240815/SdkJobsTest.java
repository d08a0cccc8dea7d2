/*
 * Exercises the page-to-SDK paths of the JavaScript bridge against the SDK's User and Payment
 * singletons. It covers login and its sign-out on repeat, login before init, logout and account
 * switching, paying with the last uploaded role, role upload rules, exit through the back key, and
 * a handler message from a worker thread. Replies are read by parsing the JSON argument out of the
 * last javascript: URL the game view loaded.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.prilelio.v20240815.enums.AsycType;
import com.prilelio.v20240815.enums.JavaScriptCBType;
import com.prilelio.v20240815.sdk.QUICKSDK;

import java.security.Permission;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends AppTestBase {
    /**
     * The page's two reply forms; pay reports the JSON string "true" or "false".
     */
    private static final String PAYED = "javascript:window.smxzSDK.onPayed('\"%s\"')";
    private static final String UPLOADED = "javascript:window.smxzSDK.onUploaded('\"true\"')";

    /** The argument of a javascript:f('…') call, unescaped. */
    private static JsonObject argument(String url, String function) {
        // Takes the text between "('" and the final "')" and undoes the bridge's escapes, \' back
        // to ' and a doubled backslash back to one, so {"id":"u\'1"} yields id u'1.
        String prefix = "javascript:" + function + "('";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("')"));
        String json = url.substring(prefix.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private void login() {
        page.login();
        // Runs the SDK callbacks and the reply that login posts to the main looper.
        idle();
    }

    private static long now() {
        // Seconds, the unit that upload expects for roleCreateTime.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void loginSendsNewUserToPageAndSecondLoginSignsOut() {
        login();
        // The login reply goes to the function named by QUICKSDK.loginMethod, with userId and
        // token from the SDK user and channelId 1.
        JsonObject data = argument(lastUrl(), QUICKSDK.loginMethod);
        assertEquals(QUICKSDK.loginUser.getUID(), data.get("userId").getAsString());
        assertEquals(QUICKSDK.loginUser.getToken(), data.get("token").getAsString());
        assertEquals("1", data.get("channelId").getAsString());
        String firstUser = QUICKSDK.loginUser.getUID();

        // A second login while signed in does not reply; it signs out and reloads the game. A
        // third login then signs in a different user.
        login();
        assertFalse(User.getInstance().isLogin(activity));
        assertTrue(lastUrl().startsWith(GAME_URL));
        login();
        assertFalse(firstUser.equals(argument(lastUrl(), QUICKSDK.loginMethod).get("userId").getAsString()));
    }

    @Test
    public void loginBeforeInitRetriesOnceInitSucceeds() {
        // Clearing hasInit after startup makes login wait: retryLogin is set and nothing is sent
        // until idle runs the queued work, after which the retry sends the reply and clears the
        // flag.
        QUICKSDK.hasInit = false;
        String before = lastUrl();
        page.login();
        assertTrue(QUICKSDK.retryLogin);
        assertSame(before, lastUrl());
        idle();
        assertFalse(QUICKSDK.retryLogin);
        assertEquals(QUICKSDK.loginUser.getUID(), argument(lastUrl(), QUICKSDK.loginMethod).get("userId").getAsString());
    }

    @Test
    public void logoutClearsLoginAndReloadsGame() {
        login();
        // Logout clears QUICKSDK.loginUser and hasLogin, signs out of the SDK and reloads the game
        // URL.
        page.logout();
        idle();
        assertFalse(User.getInstance().isLogin(activity));
        assertNull(QUICKSDK.loginUser);
        assertFalse(QUICKSDK.hasLogin);
        assertTrue(lastUrl().startsWith(GAME_URL));
    }

    @Test
    public void switchAccountSignsOutAndReloadsGame() {
        login();
        // A successful account switch reported by the SDK is handled like a logout.
        QUICKSDK.switchAccountCB.onSuccess(new UserInfo());
        idle();
        assertFalse(User.getInstance().isLogin(activity));
        assertNull(QUICKSDK.loginUser);
        assertTrue(lastUrl().startsWith(GAME_URL));
    }

    @Test
    public void payFillsOrderWithLastRoleAndReportsResultToPayFunction() {
        page.upload("{\"gameRoleID\":\"r1\",\"roleCreateTime\":1700000000}");
        // amount arrives as a string and price as a number; both end up as 6.0 in the OrderInfo,
        // with count 2 and the role from the upload just before.
        page.pay("{\"goodsID\":\"g1\",\"goodsName\":\"Gem\",\"amount\":\"6.00\",\"price\":6.00,\"count\":2,\"cpOrderID\":\"o1\"}");
        idle();
        // AppTestBase set the paid state to false, so the page is told "false".
        assertEquals(String.format(PAYED, "false"), lastUrl());
        OrderInfo order = Payment.getInstance().getLastOrder();
        assertEquals("g1", order.getGoodsID());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals(6.0, order.getPrice(), 0);
        assertEquals(2, order.getCount());
        assertEquals("r1", Payment.getInstance().getLastRole().getGameRoleID());

        // Once Payment reports success the page gets "true", even for an order that carries only
        // amount, count and cpOrderID.
        Payment.getInstance().setPaid(true);
        page.pay("{\"amount\":1,\"count\":1,\"cpOrderID\":\"o2\"}");
        idle();
        assertEquals(String.format(PAYED, "true"), lastUrl());
        assertEquals("o2", Payment.getInstance().getLastOrder().getCpOrderID());

        // A cancel from the SDK's pay callback also reports "false".
        QUICKSDK.payCB.onCancel("o2");
        idle();
        assertEquals(String.format(PAYED, "false"), lastUrl());
    }

    @Test
    public void payWithNonNumericAmountOrFractionalCountIsRefused() {
        OrderInfo before = Payment.getInstance().getLastOrder();
        // A non-numeric amount or a fractional count throws on the calling thread before any order
        // reaches Payment, so the last order stays the same object.
        assertThrows(RuntimeException.class, () -> page.pay("{\"amount\":\"six\"}"));
        assertThrows(RuntimeException.class, () -> page.pay("{\"count\":1.5}"));
        idle();
        assertSame(before, Payment.getInstance().getLastOrder());
    }

    @Test
    public void uploadFlagsNewRolesByIdAndFiveSecondRule() {
        // The first report counts as new. After that, a role is new only when its ID differs from
        // the last one and it was created less than five seconds ago: r1 again is not new, r2
        // created 6 s ago is not, r3 created 3 s ago is, and r4 with no create time is not but
        // still becomes the last role.
        page.upload("{\"gameRoleID\":\"r1\",\"roleCreateTime\":1700000000}");
        idle();
        assertEquals(UPLOADED, lastUrl());
        assertTrue("first report", User.getInstance().isLastRoleNew());

        page.upload("{\"gameRoleID\":\"r1\",\"roleCreateTime\":" + now() + "}");
        assertFalse("same role id", User.getInstance().isLastRoleNew());
        page.upload("{\"gameRoleID\":\"r2\",\"roleCreateTime\":" + (now() - 6) + "}");
        assertFalse("changed id, created 6 s ago", User.getInstance().isLastRoleNew());
        page.upload("{\"gameRoleID\":\"r3\",\"roleCreateTime\":" + (now() - 3) + "}");
        assertTrue("changed id, created 3 s ago", User.getInstance().isLastRoleNew());
        page.upload("{\"gameRoleID\":\"r4\"}");
        assertFalse("no create time", User.getInstance().isLastRoleNew());
        assertEquals("r4", User.getInstance().getLastRole().getGameRoleID());
    }

    @Test
    public void uploadResetsMissingKeysToPlaceholders() {
        // gameRoleLevel sent as the number 12 is stored as the string "12".
        page.upload("{\"gameRoleID\":\"r1\",\"partyName\":\"P\",\"partyId\":\"7\",\"gameRoleLevel\":12,\"profession\":\"mage\"}");
        GameRoleInfo role = User.getInstance().getLastRole();
        assertEquals("P", role.getPartyName());
        assertEquals("12", role.getGameUserLevel());
        // role was fetched before this upload yet now shows defaults, so the same object is
        // updated and every missing key is reset: / for party name, -1 for party id and party role
        // name, 0 for level, profession and profession id.
        page.upload("{\"gameRoleID\":\"r1\"}");
        assertEquals("/", role.getPartyName());
        assertEquals("-1", role.getPartyId());
        assertEquals("0", role.getGameUserLevel());
        assertEquals("0", role.getProfession());
        assertEquals("0", role.getProfessionId());
        assertEquals("-1", role.getPartyRoleName());
    }

    @Test
    public void uploadWithNonNumericCreateTimeIsDroppedWithoutReply() {
        page.upload("{\"gameRoleID\":\"r1\",\"roleCreateTime\":1700000000}");
        idle();
        String before = lastUrl();
        // A non-numeric create time drops the upload: no reply is sent and the last role stays r1.
        page.upload("{\"gameRoleID\":\"r2\",\"roleCreateTime\":\"yesterday\"}");
        idle();
        assertSame(before, lastUrl());
        assertEquals("r1", User.getInstance().getLastRole().getGameRoleID());
    }

    @Test
    public void backKeyExitsThroughSdkWithStatusZero() {
        int[] status = {-1};
        // checkExit records the status and throws, so System.exit cannot end the JVM;
        // checkPermission allows everything else so Robolectric keeps working.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The exit happens while idle drains the looper, so the SecurityException comes out of
            // idle.
            assertThrows(SecurityException.class, this::idle);
        } finally {
            // Removed in finally so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // Status 0 together with a finishing activity shows the SDK exit path finished the
        // activity before exiting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handlerMessageFromWorkerReachesPage() throws InterruptedException {
        // sendMsgToMainThread is called off the main thread, so the message waits in the main
        // looper until idle.
        Thread worker = new Thread(() -> activity.handler.sendMsgToMainThread(
                JavaScriptCBType.LoginCB, Collections.singletonMap("id", "u'1"), AsycType.Success));
        worker.start();
        worker.join();
        idle();
        // The message reaches the page as YFgameSDK.AndroidToJS with a type and a data object;
        // LoginCB arrives as type 15, and the single quote in u'1 survives the escaping.
        JsonObject message = argument(lastUrl(), "YFgameSDK.AndroidToJS");
        assertEquals(15, message.get("type").getAsInt());
        assertEquals("u'1", message.getAsJsonObject("data").get("id").getAsString());
    }
}
