/*
 * Returns the screen size from DisplayUtils' static fields after asking DisplayUtils to fill them.
 * The context must be an Activity, or the cast throws ClassCastException.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.content.Context;

public class UIUtils {
    public static int getScreenWidthInPx(Context context) {
        DisplayUtils.getInstance((Activity) context);
        return DisplayUtils.screenWidth;
    }

    public static int getRealHeight(Context context) {
        DisplayUtils.getInstance((Activity) context);
        return DisplayUtils.screenHeight;
    }
}
