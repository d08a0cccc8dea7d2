/*
 * Stand-in for the channel SDK (a sign-in and billing service that no registry here serves).
 * Only what this app calls; it answers on the main looper as the SDK would.
 */
package com.quicksdk;

public class Extend {
    /** The stand-in's own channel number. */
    private static final int PARENT_CHANNEL_TYPE = 1;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getParentChannelType() {
        // Always 1 here; the real SDK reports the type of the channel the app is packaged for.
        return PARENT_CHANNEL_TYPE;
    }
}
