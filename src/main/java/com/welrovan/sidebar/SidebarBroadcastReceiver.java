/*
 * Routes broadcasts to one of five targets by the type code given at construction, casting target
 * to the class each case expects. Type 0 serves a SidebarContainerView: sidebar updates and
 * home-key presses are posted to its root view, and eye-protection changes refresh its tools list.
 * Type 1 reads package and external-storage broadcasts for a PackageIconProvider, type 2 merges
 * feedback messages into a chat screen and stores the newest timestamp, and type 3 recolors a
 * clock widget. Any other type refreshes live wallpaper items.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.LiveWallpaperRefresher;
import app.icons.PackageIconProvider;
import app.icons.UserHandleCompat;
import app.launcher.UiUtils;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.weather.widget.LiuDigtalClock;
import chat.ChatMessage;
import wallpaper.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SidebarBroadcastReceiver extends BroadcastReceiver {
    /**
     * Case selector: 0 to 3 each pick a case, and every other value is the live wallpaper case.
     */
    public final int type;
    public final Object target;

    /**
     * Target comes first and the code second, the reverse of ActionClickListener's order.
     */
    public SidebarBroadcastReceiver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int i = this.type;
        if (i == 0) {
            Runnable runnable;
            // TextUtils.equals accepts a null action. The later tools-list refresh needs both
            // toolsAdapter and its currentHolder to be non-null; otherwise the broadcast is
            // dropped.
            if (TextUtils.equals(intent.getAction(), "action_update_sidebar")) {
                SidebarContainerView sidebarContainerView = (SidebarContainerView) this.target;
                // Posted so the update runs on the view's UI thread after the current frame; on
                // the shown root, since the container itself is never attached and would hold it.
                runnable = new androidx.appcompat.widget.b(this, 14);
                sidebarContainerView.root.post(runnable);
            } else if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                // CLOSE_SYSTEM_DIALOGS carries a reason extra, and only the "homekey" reason posts
                // work; other reasons are ignored.
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    SidebarContainerView sidebarContainerView2 = (SidebarContainerView) this.target;
                    runnable = new androidx.appcompat.widget.c_2(this, 19);
                    sidebarContainerView2.root.post(runnable);
                }
            } else if (((SidebarContainerView) this.target).toolsAdapter != null && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection") && ((SidebarContainerView) this.target).toolsAdapter.currentHolder != null) {
                ((SidebarContainerView) this.target).toolsAdapter.notifyDataSetChanged();
            }
        } else if (i == 1) {
            String action = intent.getAction();
            UserHandleCompat.myUser();
            PackageIconProvider iconProvider = (PackageIconProvider) this.target;
            if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action)) {
                // The package name is the scheme-specific part of the data URI, so "package:a.b"
                // gives "a.b"; a null or empty name ends handling.
                String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
                // REPLACING defaults to false; a removal with it set skips the removal branch
                // below.
                boolean booleanExtra = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                if (schemeSpecificPart == null || schemeSpecificPart.length() == 0) {
                    return;
                }
                if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                    Iterator it2 = iconProvider.getActivities().iterator();
                    if (it2.hasNext()) {
                        com.umeng.commonsdk.b.k(it2.next());
                        throw null;
                    }
                } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                    if (!booleanExtra) {
                        Iterator it3 = iconProvider.getActivities().iterator();
                        if (it3.hasNext()) {
                            com.umeng.commonsdk.b.k(it3.next());
                            throw null;
                        }
                    }
                } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                    Iterator it4 = iconProvider.getActivities().iterator();
                    if (!booleanExtra) {
                        if (it4.hasNext()) {
                            com.umeng.commonsdk.b.k(it4.next());
                            throw null;
                        }
                    } else if (it4.hasNext()) {
                        com.umeng.commonsdk.b.k(it4.next());
                        throw null;
                    }
                }
            } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                intent.getBooleanExtra("android.intent.extra.REPLACING", !UiUtils.enabledL);
                intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                Iterator it6 = iconProvider.getActivities().iterator();
                if (it6.hasNext()) {
                    com.umeng.commonsdk.b.k(it6.next());
                    throw null;
                }
            } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                Iterator it7 = iconProvider.getActivities().iterator();
                if (it7.hasNext()) {
                    com.umeng.commonsdk.b.k(it7.next());
                    throw null;
                }
            }
        } else if (i == 2) {
            // Only the feedback service's update action is handled, and a missing or empty data
            // extra leaves the list untouched.
            if (TextUtils.equals(intent.getAction(), GetFeedBackService.updateAction)) {
                String stringExtra3 = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(stringExtra3)) {
                    MainActivity mainActivity = (MainActivity) this.target;
                    // Parsed messages are inserted at index 0, ahead of those already held.
                    mainActivity.messages.addAll(0, AppUtils.parseMessagesWithDate(stringExtra3));
                    if (!mainActivity.messages.isEmpty()) {
                        // Remember the newest message time
                        long j = 0;
                        // Scans old and new messages alike for the largest timestamp, starting
                        // from 0; timestamps 100, 250 and 180 store 250.
                        for (ChatMessage chatMessage : (ArrayList<ChatMessage>) mainActivity.messages) {
                            long j2 = chatMessage.timestamp;
                            if (j < j2) {
                                j = j2;
                            }
                        }
                        // commit writes synchronously, before the adapter is notified.
                        mainActivity.prefs.putLong("time", j).commit();
                    }
                    // The adapter is notified even when the merged list is empty.
                    mainActivity.chatAdapter.notifyDataSetChanged();
                }
            }
        } else if (i == 3) {
            intent.getAction();
            String stringExtra2 = intent.getStringExtra("extra_color");
            // The three flags compare one string against different values, so at most one is true;
            // a missing or unknown value skips all three apply calls.
            boolean equals = TextUtils.equals("Auto", stringExtra2);
            boolean equals2 = TextUtils.equals("Dark", stringExtra2);
            boolean equals3 = TextUtils.equals("Light", stringExtra2);
            LiuDigtalClock clock = (LiuDigtalClock) this.target;
            if (equals || equals2 || equals3) {
                // Each apply call gets its own flag, so the matching mode receives true and the
                // other two receive false.
                LiuDigtalClock.applyAutoColor(clock, equals);
                LiuDigtalClock.applyDarkColor(clock, equals2);
                LiuDigtalClock.applyLightColor(clock, equals3);
            }
            // onWallpaperChange runs on every broadcast in this case, even when no color value
            // matched.
            clock.onWallpaperChange();
        } else {
            // The refresh runs only for the items-changed action.
            if (TextUtils.equals(intent.getAction(), "action_changed_live_wallpaper_items")) {
                ((LiveWallpaperRefresher) this.target).refresh();
            }
        }
    }
}
