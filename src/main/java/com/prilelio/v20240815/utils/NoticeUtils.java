/*
 * Shows a non-cancelable confirm dialog on MainActivity.context, with the message as a custom
 * title view and the two buttons sharing the row equally. setDialogLayer shows the dialog first,
 * because AlertDialog creates its buttons during show. getNegativeBtn and getPositiveBtn then
 * restyle the buttons and put their own click listeners in place of the builder's. Cancel hides
 * its own button, and confirm ends the process with System.exit(0).
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;

public class NoticeUtils extends LinearLayout {
    private static NoticeUtils instance;
    private static Boolean hasInit = false;
    private static Dialog currentDialog;
    private static Button confirmBtn;
    private static Button cancelBtn;

    private NoticeUtils(Activity context) {
        super(context);

    }

    public static NoticeUtils getInstance(Activity context) {
        if (instance == null) {
            instance = new NoticeUtils(context);
        }
        return instance;
    }

    /**
     * Used as the dialog's custom title, so the message appears above the buttons with no separate
     * title or body text.
     */
    private static TextView getMsgView(String msg) {

        TextView msgView = new TextView(MainActivity.context);
        msgView.setText(msg);
        msgView.setPadding(10, 10, 5, 5);
        msgView.setGravity(Gravity.CENTER_HORIZONTAL);
        msgView.setTextSize(18);
        msgView.setTextColor(Color.BLACK);

        return msgView;
    }

    private static void getNegativeBtn(AlertDialog dialog) {

        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The cast expects the button bar to be a LinearLayout. Giving both buttons weight 1
        // splits the row evenly.
        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
        negativeButtonLL.weight = 1;
        negativeButtonLL.gravity = Gravity.CENTER_HORIZONTAL;
        negativeButtonLL.setMargins(0, 0, 0, 0);
        negativeBtn.setText("取消");
        negativeBtn.setTextSize(18);
        // Setting this listener on the button view replaces the dialog's own handler, so a tap
        // does not dismiss the dialog. It only hides this button.
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(GONE);
            }
        });
    }

    private static void getPositiveBtn(AlertDialog dialog) {

        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
        positiveButtonLL.weight = 1;
        positiveButtonLL.gravity = Gravity.CENTER_HORIZONTAL;
        positiveButtonLL.setMargins(0, 0, 0, 0);
        positiveBtn.setText("确认");
        positiveBtn.setTextSize(18);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole process with status 0 without finishing any activities.
                System.exit(0);
            }
        });
    }

    private void setBtnListen() {

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(1);
            }
        });
    }

    private static void setDialogLayer(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);

        // Empty on purpose here: the listeners that act are set on the button views after show.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The back key and outside taps cannot close the dialog; only the buttons react.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(getMsgView(msg));
        // Must come before getNegativeBtn and getPositiveBtn, because getButton returns null until
        // the dialog has been shown.
        dialog.show();
        getNegativeBtn(dialog);
        getPositiveBtn(dialog);
    }

    public void ConfirmNotice() {

        if (hasInit == false) {
            hasInit = true;
        }
    }


}
