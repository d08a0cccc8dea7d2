/*
 * Stand-in for the channel SDK (a sign-in and billing service that no registry here serves).
 * Only what this app calls; it answers on the main looper as the SDK would.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo current;
    private GameRoleInfo lastRole;
    private boolean lastRoleIsNew;

    public static User getInstance() {
        return instance;
    }

    public boolean isLogin(Activity activity) {
        return current != null;
    }

    /** Signs a new user in, with a UID and token made now, and answers the login notifier. */
    public void login(Activity activity) {
        // Sign-in succeeds at once here, with no screen, so onFailed and onCancel never come; the
        // real SDK first shows the channel's sign-in screen.
        UserInfo user = new UserInfo();
        user.setUID(UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        user.setToken(UUID.randomUUID().toString());
        current = user;
        QuickSDK.answer(() -> QuickSDK.getInstance().loginNotifier.onSuccess(user));
    }

    public void logout(Activity activity) {
        current = null;
        QuickSDK.answer(() -> QuickSDK.getInstance().logoutNotifier.onSuccess());
    }

    /** Keeps the last reported role and whether it was reported as new. */
    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        lastRole = role;
        lastRoleIsNew = isCreate;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public boolean isLastRoleNew() {
        return lastRoleIsNew;
    }
}
