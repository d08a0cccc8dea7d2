/*
 * Stand-in for the channel SDK (a sign-in and billing service that no registry here serves).
 * Only what this app calls; it answers on the main looper as the SDK would.
 */
package com.quicksdk;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /** Accepts any product code and key and answers the init notifier. */
    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.answer(() -> QuickSDK.getInstance().initNotifier.onSuccess());
    }

    /** The stand-in asks nothing and answers the exit notifier. */
    public void exit(Activity activity) {
        QuickSDK.answer(() -> QuickSDK.getInstance().exitNotifier.onSuccess());
    }
}
