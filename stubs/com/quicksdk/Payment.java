/*
 * Stand-in for the channel SDK (a sign-in and billing service that no registry here serves).
 * Only what this app calls; it answers on the main looper as the SDK would.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;
    private OrderInfo lastOrder;
    private GameRoleInfo lastRole;

    public static Payment getInstance() {
        return instance;
    }

    /** No money moves here: every order is answered unpaid unless a test has called setPaid(true). */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        lastRole = role;
        // A random UUID here; in the real SDK the serial number is the order number its own
        // service issues.
        String serialNum = UUID.randomUUID().toString();
        if (paid) {
            QuickSDK.answer(() -> QuickSDK.getInstance().payNotifier.onSuccess(serialNum, order.getCpOrderID(), "paid"));
        } else {
            QuickSDK.answer(() -> QuickSDK.getInstance().payNotifier.onFailed(serialNum, "-1", "unpaid"));
        }
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }
}
