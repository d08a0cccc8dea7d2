/*
 * Static helpers for window chrome: hiding an action bar when one exists and letting content lay
 * out beneath the status bar.
 */
package com.prilelio.v20240815.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.Window;

public class ViewUtils {

    public static void hideActionBar(ActionBar actionBar){
        if (actionBar != null){
            actionBar.hide();
        }
    }
    public static void setFullWindow( Window window){
        // Sets the whole system UI visibility value to this one flag, so any flags set earlier on
        // the decor view are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void hideForeBack(Activity activity) {
    }
}
