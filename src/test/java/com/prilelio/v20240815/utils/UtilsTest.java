/*
 * Tests the utility classes without the game activity: OkhttpUtils against a local MockWebServer,
 * BackEndUtils' URL building and field-to-map conversion, AlertUtils' single dialog, and FileUtils
 * against a small ContentProvider. It also covers SharedConfig, ResUtils, DisplayUtils and
 * ThrowableBackport. Result adapts BaseCallBack to a future so asynchronous callbacks can be
 * awaited with a timeout.
 */
package com.prilelio.v20240815.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.quick.v20250210.R;
import com.prilelio.v20240815.cb.BaseCallBack;
import com.prilelio.v20240815.enums.BackEndApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The value cbFail completes with, distinct from any map.
     */
    private static final String FAILED = "cbFail";

    /** Completes with the map given to cbSuccess, or FAILED. */
    private static class Result extends CompletableFuture<Object> implements BaseCallBack {
        @Override
        public void cbSuccess(Map<String, Object> data) {
            // A null map becomes the string "null", because the confirm button of an alert passes
            // null and a completed future must still be told apart from one never completed.
            complete(data == null ? "null" : data);
        }

        @Override
        public void cbFail() {
            complete(FAILED);
        }

        Object await() throws Exception {
            // Ten-second limit; a callback that never arrives throws TimeoutException and fails
            // the test.
            return get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void okhttpGetAndPostDeliverJsonAndUnreachableFails() throws Exception {
        MockWebServer server = new MockWebServer();
        // Replies are served in queue order: the GET gets the first, the POST the second and the
        // empty POST the third.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"id\":7}}"));
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        String url = server.url("/api").toString();

        Result get = new Result();
        OkhttpUtils.getInstance().get(url, get);
        Map<?, ?> reply = (Map<?, ?>) get.await();
        // Read through String.valueOf because the map's numbers need not be Integer; 200 compares
        // as "200".
        assertEquals("200", String.valueOf(reply.get("code")));
        assertEquals("7", String.valueOf(((Map<?, ?>) reply.get("data")).get("id")));
        assertEquals("GET", server.takeRequest().getMethod());

        Result post = new Result();
        Map<String, Object> body = new HashMap<>();
        body.put("name", "x");
        body.put("n", 1);
        OkhttpUtils.getInstance().post(url, body, post);
        assertEquals(true, ((Map<?, ?>) post.await()).get("ok"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // Both sides are parsed before comparing, so the key order of the sent JSON does not
        // matter.
        assertEquals(JsonParser.parseString("{\"name\":\"x\",\"n\":1}"), JsonParser.parseString(request.getBody().readUtf8()));

        Result empty = new Result();
        // A null body is posted as {}, and the empty reply gives an empty map.
        OkhttpUtils.getInstance().post(url, null, empty);
        assertEquals(new HashMap<>(), empty.await());
        assertEquals("{}", server.takeRequest().getBody().readUtf8());

        // After shutdown the port refuses connections, so both calls must end in cbFail rather
        // than wait forever.
        server.shutdown();
        Result unreachableGet = new Result();
        OkhttpUtils.getInstance().get(url, unreachableGet);
        assertEquals(FAILED, unreachableGet.await());
        Result unreachablePost = new Result();
        OkhttpUtils.getInstance().post(url, body, unreachablePost);
        assertEquals(FAILED, unreachablePost.await());
    }

    /**
     * An inner class, so it also carries a synthetic reference to the test instance; the expected
     * map shows objectToMap keeps only name and level.
     */
    class Role {
        String name = "a";
        int level = 3;
    }

    @Test
    public void backEndUrlAndObjectToMap() throws Exception {
        // The full expected text pins both the base URL and the APP_INFO path.
        assertEquals("https://backend.example/ggb/prod-api/yfplat/self/appMgr/out/YOUR_APP_ID",
                BackEndUtils.getInstance().getApiUrl(BackEndApi.APP_INFO));
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "a");
        expected.put("level", 3);
        assertEquals(expected, BackEndUtils.getInstance().objectToMap(new Role()));
    }

    @Test
    public void alertShowsOneDialogAtATimeAndReportsTheButton() throws Exception {
        // The static builder is cleared for a clean start; while a dialog is open, another
        // alertInfo shows nothing new, as the assertSame checks.
        AlertUtils.builder = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        Result ok = new Result();
        AlertUtils.alertInfo(activity, "T", "M", ok);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        AlertUtils.alertInfo(activity, "T2", "M2", new Result());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button calls cbSuccess with null, seen here as "null"; the negative button
        // calls cbFail.
        assertEquals("null", ok.await());

        Result cancel = new Result();
        AlertUtils.alertInfo(activity, "T3", "M3", cancel);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FAILED, cancel.await());

        // This alert takes no callback; after it is cancelled, gameExit can show its own prompt,
        // which the next check reads.
        AlertUtils.alertInfo(activity, "T4", "M4");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        AlertUtils.gameExit(activity);
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", shadowOf(exit).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the exit prompt finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Small provider: any path other than /none returns one row with a file path and a display
     * name, /none returns an empty cursor, and writes do nothing.
     */
    public static class Files extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "_display_name"});
            if (!uri.getPath().equals("/none")) {
                cursor.addRow(new Object[] {"/sdcard/Download/a.txt", "a.txt"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fileNameAndPathFromContentUris() {
        Robolectric.setupContentProvider(Files.class, "files.test");
        Context context = RuntimeEnvironment.getApplication();
        Uri file = Uri.parse("content://files.test/a");
        // The name comes from the _display_name column and the path from the _data column. An
        // empty cursor gives null for both, and a file: URI gives null from the path helper.
        assertEquals("a.txt", FileUtils.getFileNameByUri(context, file));
        assertEquals("/sdcard/Download/a.txt", FileUtils.getFilePathByUri_BELOWAPI11(context, file));
        Uri none = Uri.parse("content://files.test/none");
        assertNull(FileUtils.getFileNameByUri(context, none));
        assertNull(FileUtils.getFilePathByUri_BELOWAPI11(context, none));
        assertNull(FileUtils.getFilePathByUri_BELOWAPI11(context, Uri.parse("file:///sdcard/Download/a.txt")));
    }

    @Test
    public void configResourcesDisplayAndSuppressed() {
        Context context = RuntimeEnvironment.getApplication();
        SharedConfig config = new SharedConfig(context);
        // SharedConfig works on the preferences file named config: a value written directly is
        // read back, and ClearConfig empties the file.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        assertEquals("v", config.GetConfig().getString("k", null));
        config.ClearConfig();
        assertEquals(0, context.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().size());

        assertEquals(R.id.rootLayout, ResUtils.getId(context, "rootLayout"));
        assertEquals(R.string.app_name, ResUtils.getStringId(context, "app_name"));
        assertEquals(R.drawable.v20240815icon, ResUtils.getDrawableId(context, "v20240815icon"));
        // An unknown name gives 0, which getIdentifier returns when nothing matches.
        assertEquals(0, ResUtils.getLayoutId(context, "missing"));

        // The sizes are statics, so they are cleared first. After the screen is widened by 100 dp,
        // a second getInstance still reports the first width, so the values are filled only once.
        DisplayUtils.screenWidth = null;
        DisplayUtils.screenHeight = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        DisplayUtils.getInstance(activity);
        int width = DisplayUtils.screenWidth;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, width);
        RuntimeEnvironment.setQualifiers("w" + (width + 100) + "dp");
        DisplayUtils.getInstance(Robolectric.setupActivity(Activity.class));
        assertEquals(width, (int) DisplayUtils.screenWidth);

        Exception main = new Exception("main");
        Exception other = new Exception("other");
        ThrowableBackport.addSuppressed(main, other);
        assertArrayEquals(new Throwable[] {other}, main.getSuppressed());
        // A null main throwable is accepted without throwing.
        ThrowableBackport.addSuppressed(null, other);
    }
}
