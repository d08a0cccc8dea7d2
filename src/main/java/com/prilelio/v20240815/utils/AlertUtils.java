/*
 * Shows confirm/cancel dialogs on an activity, optionally reporting the pressed button to a
 * BaseCallBack, and builds an exit prompt on top of them. Both alertInfo overloads share the
 * static builder as a one-dialog-at-a-time flag. They build and show a dialog only when it is
 * null, and each button or cancel handler calls finish() to clear it. gameExit goes through the
 * callback overload, so an exit prompt is also skipped while another dialog from this class is
 * open.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.prilelio.v20240815.cb.BaseCallBack;

import java.util.Map;

public class AlertUtils {
    /**
     * Set when a dialog is shown and cleared by finish(). While it is non-null, both alertInfo
     * overloads return without doing anything.
     */
    static AlertDialog.Builder builder;

    /**
     * 展示弹窗信息
     */
    public static void alertInfo(Activity context, String title, String msg) {
        // Only one dialog at a time. A call made before the current dialog is closed by a button
        // or cancelled shows nothing.
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Confirm calls cbSuccess with null data and the cancel button calls cbFail. A cancel by back
     * key or outside tap calls neither, so the caller gets no callback in that case.
     */
    public static void alertInfo(Activity context, String title, String msg, BaseCallBack callBack) {

        if (builder == null) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callBack.cbSuccess(null);
                    // The callback runs before the builder is cleared, so any alertInfo call made
                    // from inside cbSuccess finds a non-null builder and shows nothing.
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // As with confirm, finish() comes after the callback, so a dialog requested
                    // inside cbFail is also skipped.
                    callBack.cbFail();
                    finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * The button handlers and a cancel (back key or outside tap) reset the builder. Until then, no
     * further dialog can be shown.
     */
    private static void finish() {
        builder = null;
    }

    /**
     * Empty title. Confirm closes the game's activity; cancel only closes the dialog.
     */
    public static void gameExit(Activity context) {
        // cbFail is left empty, so choosing cancel only closes the dialog through the overload's
        // own handler.
        alertInfo(context, "", "是否退出游戏?", new BaseCallBack() {
            @Override
            public void cbSuccess(Map<String, Object> data) {
                // This finishes the activity passed in; the dialog's positive handler then clears
                // the builder.
                context.finish();
            }

            @Override
            public void cbFail() {
            }
        });
    }

}
