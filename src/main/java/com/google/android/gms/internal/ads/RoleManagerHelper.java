package com.google.android.gms.internal.ads;

import android.annotation.TargetApi;
import android.app.role.RoleManager;
import android.content.Intent;

/**
 * The app's home-role calls (API 29+) under a library-like name: asks whether this app can be and
 * already is the default home app, and builds the system's request for it.
 */
@TargetApi(29)
public final class RoleManagerHelper {

    private RoleManagerHelper() {
    }

    public static boolean isRoleAvailable(RoleManager roleManager) {
        // A null manager counts as the role being unavailable.
        return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_HOME);
    }

    public static boolean isRoleHeld(RoleManager roleManager) {
        // Unlike isRoleAvailable, this and createRequestRoleIntent need a non-null manager.
        return roleManager.isRoleHeld(RoleManager.ROLE_HOME);
    }

    public static Intent createRequestRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
    }
}
