/*
 * Asks the launcher to add a home-screen shortcut by broadcasting an INSTALL_SHORTCUT intent from
 * the constructor, so creating the object is the whole action. The shortcut carries the app name,
 * the app icon resource and an intent that opens MainActivity, with duplicates disallowed.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.quick.v20250210.R;
import com.prilelio.v20240815.MainActivity;

public class CreateShut {
    public CreateShut(Activity activity) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //是否允许存在重复的快捷方式
        intent.putExtra("duplicate", false);
        //设置快捷方式的名称
        String title = activity.getResources().getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        //根据上下文和图标的id创建一个icon对象
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, R.drawable.v20240815icon);
        //将icon传递给intent
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        //设置快捷方式点击后的操作意图
        Intent launchIntent = new Intent(activity, MainActivity.class);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // The launcher acts on this only if it receives and handles this broadcast action; nothing
        // is returned to the caller either way.
        activity.sendBroadcast(intent);
    }


}
