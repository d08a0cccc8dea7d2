/*
 * Caches the screen size in pixels in static fields and hands out one shared instance. getInstance
 * reads the display metrics only while both sizes are still null, so later callers get the first
 * reading. getLayoutParamsByScreenParams returns wrap-content FrameLayout params and does not use
 * the cached sizes.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DisplayUtils {
    private final static String TAG = "DisplayUtils";
    private static DisplayUtils instance = new DisplayUtils();
    public static Integer screenWidth;
    public static Integer screenHeight;
    private static Integer exitDialogHeight;
    private static Integer exitDialogWidth;


    private DisplayUtils() {
    }

    /**
     * Calling this directly refreshes both cached sizes, for example after the screen rotates.
     */
    public static void getCurrentScreenParams(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Log.d(TAG, "setCurrentScreenParams: " + screenHeight);
        Log.d(TAG, "setCurrentScreenParams: " + screenWidth);
    }

    public static DisplayUtils getInstance(Activity context) {
        // Both fields are set together, so after the first call this check is false and the
        // metrics are not read again.
        if (screenWidth == null && screenHeight == null) {
            getCurrentScreenParams(context);
        }

        return instance;
    }

    public ViewGroup.LayoutParams getLayoutParamsByScreenParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    public void showViewOnCenter(View view) {
    }
}
