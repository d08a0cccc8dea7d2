/*
 * Wraps the app's private SharedPreferences file named "config", opened once in the constructor
 * and handed out by GetConfig.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

public class SharedConfig {
    private boolean first = false;
    private Animation animation;
    private View view;
    private NetManager netManager;

    private static int TIME = 1000;

    SharedPreferences shared;
    Context context;

    public SharedConfig(Context context) {
        this.context = context;
        shared = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public SharedPreferences GetConfig() {
        return shared;
    }

    public void ClearConfig() {
        // Removes every key in the file; commit writes synchronously and blocks the calling thread
        // until the change is saved.
        shared.edit().clear().commit();
    }
}
