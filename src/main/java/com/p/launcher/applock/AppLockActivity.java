/*
 * Lets the user choose which apps are locked behind a pattern. onCreate loads the saved selection,
 * a semicolon-joined list of flattened component names under "pref_app_lock_selected_apps", into
 * mSelectApps. On first use it also preselects apps whose package names match a fixed list of
 * substrings. ItemClick toggles entries, and onStop writes the selection back, so choices persist
 * whether or not Done is pressed. onResume switches the layout depending on whether an unlock
 * pattern is saved. Done and the overflow menu both open the pattern chooser with request code
 * 1103, and the overflow menu can also open a popup that sets when the lock re-engages.
 */
package com.p.launcher.applock;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.auto.wallpaper.gallery.ProtectDialogClickListener;
import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.BaseActivity;
import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherApplication;
import com.p.launcher.LauncherModel;
import com.p.launcher.Utilities;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import app.launcher.UiUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dialog.ExitDialogClickListener;

public class AppLockActivity extends BaseActivity implements OnClickListener {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Raw entries split from the saved preference; only the ones that parse as components are
     * copied into mSelectApps.
     */
    final ArrayList<String> mSelectPkgs = new ArrayList<>();
    /**
     * Components of the apps selected to be locked
     */
    ArrayList<ComponentName> mSelectApps = new ArrayList<>();
    LauncherModel mModel;
    Drawable mDefaultDrawable;
    ArrayList<AppInfo> mApps;
    private ListView mListView;
    private LinearLayout mButtonLayout;
    private Button mDone;
    private RelativeLayout mHead;
    private TextView mNum;
    private LinearLayout mWithNumLayout;
    private LinearLayout mWithoutNumLayout;
    private ImageView mMore;
    private String mOldPkgs;
    private CustomPopWindow mCustomPopWindow;

    /**
     * Static accessor the popup click handlers use to dismiss whichever popup is open now.
     */
    public static CustomPopWindow getCustomPopWindow(AppLockActivity activity) {
        return activity.mCustomPopWindow;
    }

    /**
     * Builds and shows the popup that chooses between "turns_off" and "exit_app" for
     * "pref_app_lock_time"; with no saved value, "exit_app" is shown as selected.
     */
    public static void showCenterMenu(final AppLockActivity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.app_lock_popu_memu_center, null);
        final ImageView iv1 = (ImageView) contentView.findViewById(R.id.iv_memu1);
        final ImageView iv2 = (ImageView) contentView.findViewById(R.id.iv_menu2);
        String curTime = LauncherPrefs.getStringCustomDefault(activity,
                "pref_app_lock_time",
                "pref_app_lock_time_exit_app");

        // A stored value matching neither option leaves both icons as the layout draws them.
        if (TextUtils.equals(curTime, "pref_app_lock_time_turns_off")) {
            iv1.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            iv2.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
        } else if (TextUtils.equals(curTime, "pref_app_lock_time_exit_app")) {
            iv2.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            iv1.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
        }

        OnClickListener menuItemOnClickListener = new OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.menu1:
                        iv1.setImageDrawable(
                                activity
                                        .getResources()
                                        .getDrawable(R.drawable.app_lock_popu_select)
                        );
                        iv2.setImageDrawable(
                                activity
                                        .getResources()
                                        .getDrawable(R.drawable.app_lock_popu_unselect)
                        );

                        // Each choice is saved at once, with a toast confirming it, and closes the
                        // popup; no separate confirm step exists.
                        LauncherPrefs.putString(activity,
                                "pref_app_lock_time",
                                "pref_app_lock_time_turns_off");
                        Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.app_lock_save_successfully),
                                Toast.LENGTH_SHORT).show();

                        if (getCustomPopWindow(activity) != null) {
                            getCustomPopWindow(activity).dissmiss();
                        }
                        // Only the screen-off choice logs an analytics event.
                        MobclickAgent.onEvent(activity, "applock_lockscreentime_screenoff");
                        break;
                    case R.id.menu2:
                        iv2.setImageDrawable(
                                activity
                                        .getResources()
                                        .getDrawable(R.drawable.app_lock_popu_select)
                        );
                        iv1.setImageDrawable(
                                activity
                                        .getResources()
                                        .getDrawable(R.drawable.app_lock_popu_unselect)
                        );

                        LauncherPrefs.putString(activity,
                                "pref_app_lock_time",
                                "pref_app_lock_time_exit_app");
                        Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.app_lock_save_successfully),
                                Toast.LENGTH_SHORT).show();

                        if (getCustomPopWindow(activity) != null) {
                            getCustomPopWindow(activity).dissmiss();
                        }
                        break;

                    case R.id.btn_cancel:
                        if (getCustomPopWindow(activity) != null) {
                            getCustomPopWindow(activity).dissmiss();
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(menuItemOnClickListener);
        // This popup dims the background, takes focus and closes on an outside touch, unlike the
        // overflow menu built in onClick.
        CustomPopWindow$PopupWindowBuilder popupWindowBuilder = new CustomPopWindow$PopupWindowBuilder(activity);

        popupWindowBuilder.setView(contentView);
        popupWindowBuilder.enableBackgroundDark();
        popupWindowBuilder.setBgDarkAlpha();
        popupWindowBuilder.setFocusable();
        popupWindowBuilder.setOutsideTouchable();
        popupWindowBuilder.enableOutsideTouchableDissmiss();
        popupWindowBuilder.setOnDissmissListener(new AppLockActivity$4());
        CustomPopWindow popupWindow = popupWindowBuilder.create();

        int screenWidth =
                LauncherAppState.getIDP(activity).getDeviceProfile(activity).widthPx;
        int screenHeight =
                LauncherAppState.getIDP(activity).getDeviceProfile(activity).heightPx;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Offsets are taken relative to mHead: half the screen minus pxFromDp(150) across and
        // pxFromDp(310) down; if pxFromDp(150) is 450 on a 1080px-wide screen, marginX = 540 - 450
        // = 90.
        int marginX = screenWidth / 2 - Utilities.pxFromDp(150, displayMetrics);
        int marginY = screenHeight / 2 - Utilities.pxFromDp(310, displayMetrics);
        popupWindow.showAsDropDown(activity.mHead, marginX, marginY);
        // Stored so the handlers above and later popups reach this one through getCustomPopWindow.
        activity.mCustomPopWindow = popupWindow;
    }


    /**
     * Row click handler: the row's tag must be its AppInfo, and the row must hold a CheckBox with
     * id mark. Selection is keyed by full component, so two activities from one package toggle
     * independently, and nothing is saved until onStop.
     */
    public void ItemClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        CheckBox cb = (CheckBox) v.findViewById(R.id.mark);
        String key = info.componentName.getPackageName();
        ComponentName cn = info.componentName;
        boolean checkSelectPkgs = mSelectApps != null ? mSelectApps.contains(cn) : false;

        if (checkSelectPkgs) {
            if (mSelectApps != null && mSelectApps.size() != 0) {
                mSelectApps.remove(info.componentName);
            }
            cb.setChecked(false);
        } else {
            if (mSelectApps != null) {
                mSelectApps.add(info.componentName);
            }
            cb.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_lock_more:
                View contentView = LayoutInflater.from(this).inflate(R.layout.app_lock_popu_memu, null);
                android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View v) {
                        AppLockActivity activity = AppLockActivity.this;
                        // The open popup is closed first so the center menu or pattern screen
                        // replaces it and does not stack on it.
                        if (getCustomPopWindow(activity) != null) {
                            getCustomPopWindow(activity).dissmiss();
                        }
                        switch (v.getId()) {
                            case R.id.menu1:
                                ChooseLockPattern.startChooseLockActivity(activity, 1103);
                                break;
                            case R.id.menu2:
                                showCenterMenu(activity);
                                break;
                        }
                    }
                };
                contentView.findViewById(R.id.menu1).setOnClickListener(itemsOnClick);
                contentView.findViewById(R.id.menu2).setOnClickListener(itemsOnClick);

                CustomPopWindow$PopupWindowBuilder popupWindowBuilder =
                        new CustomPopWindow$PopupWindowBuilder(this);
                popupWindowBuilder.setView(contentView);
                popupWindowBuilder.enableBackgroundDark();
                popupWindowBuilder.setBgDarkAlpha();

                CustomPopWindow customPopWindow = popupWindowBuilder.create();
                // Shown below the overflow icon, 20px lower, with the background dimmed.
                customPopWindow.showAsDropDown(mMore, 0, 20);
                mCustomPopWindow = customPopWindow;
                break;

            case R.id.app_lock_done:
                Map<String, String> maps = new HashMap<String, String>();
                PackageManager packageManager = this.getPackageManager();

                // Analytics keys follow each app's index in mSelectApps; a package that is no
                // longer installed is skipped and leaves a gap, e.g. three apps with the second
                // removed give type0 and type2.
                for (int i = 0; i < mSelectApps.size(); i++) {
                    try {
                        ComponentName cn = mSelectApps.get(i);

                        if (cn != null) {
                            String title = packageManager
                                    .getApplicationLabel(
                                            packageManager.getApplicationInfo(cn.getPackageName(),
                                                    0)
                                    )
                                    .toString().trim();
                            String key = "type" + i;
                            maps.put(key, "" + title);
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }

                MobclickAgent.onEvent(this, "applock_protect_clicked_para", maps);
                // Done logs the labels and then opens the pattern chooser; the selection itself is
                // saved by onStop.
                ChooseLockPattern.startChooseLockActivity(this, 1103);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }

        mMore = (ImageView) findViewById(R.id.app_lock_more);
        if (mMore != null)
            mMore.setOnClickListener(this);

        UiUtils.setLightStatusBar(this, true);

        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
        // Read through the application context, the same context onStop writes with.
        mOldPkgs = LauncherPrefs.getStringCustomDefault(LauncherApplication.getContext(),
                "pref_app_lock_selected_apps",
                "");

        mListView = (ListView) findViewById(R.id.appList);
        mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
        mDone = (Button) findViewById(R.id.app_lock_done);
        mHead = (RelativeLayout) findViewById(R.id.app_lock_head);
        mNum = (TextView) findViewById(R.id.app_lock_num);
        mWithNumLayout = (LinearLayout) findViewById(R.id.text_tip_with_num_layout);
        mWithoutNumLayout = (LinearLayout) findViewById(R.id.text_tip_without_num_layout);

        mDone.setOnClickListener(this);
        // Cleared first so both lists are rebuilt only from the stored string.
        mSelectPkgs.clear();
        mSelectApps.clear();
        if (!(mOldPkgs == null || mOldPkgs == "")) {
            // "a/.A;b/.B;" splits into two entries, because the trailing empty entry is dropped.
            mSelectPkgs.addAll(java.util.Arrays.asList(mOldPkgs.split(";")));
            for (int i = 0; i < mSelectPkgs.size(); i++) {
                // Entries that do not parse give null and are skipped.
                ComponentName cn = ComponentName.unflattenFromString(mSelectPkgs.get(i));
                if (cn != null) {
                    mSelectApps.add(cn);
                }
            }
        }

        int num = 0;
        // A copy, so the sort below leaves the model's list in its order.
        mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        if (CollectionUtils.isNotEmpty(mApps)) {
            // count privacy-sensitive apps by package name
            for (int i = 0; i < mApps.size(); i++) {
                String strApp = mApps.get(i).componentName.getPackageName();
                // Substring match on the package name; every matching app is counted, whether or
                // not it is selected.
                if (strApp.contains("sms")
                        || strApp.contains("photo")
                        || strApp.contains("camera")
                        || strApp.contains("gallery")
                        || strApp.contains("messages")
                        || strApp.contains("email")
                        || strApp.contains("com.facebook.katana")
                        || strApp.contains("com.instagram.android")
                        || strApp.contains("com.whatsapp")
                        || strApp.contains("com.facebook.orca")
                        || strApp.contains("com.snapchat.android")
                        || strApp.contains("com.tencent.mm")
                        || strApp.contains("com.tencent.moblieqq")
                        || strApp.contains("com.sina.weibo")) {
                    num++;
                    if (LauncherPrefs.getBooleanCustomDefault(this,
                            "pref_first_use_app_lock",
                            true))
                    // true only on first use: preselect these apps when nothing was saved yet
                    {
                        // Preselection happens only when the stored selection string is empty.
                        if (TextUtils.isEmpty(mOldPkgs)) {
                            if (!mSelectApps.contains(mApps.get(i).componentName)) {
                                mSelectApps.add(mApps.get(i).componentName);
                            }
                        }
                    }
                }
            }
            // The first-use flag is cleared after the scan, and only when the app list was not
            // empty.
            LauncherPrefs.putBoolean(this, "pref_first_use_app_lock", false);
        }

        // The count shown in the tip covers matching apps only, not the current selection.
        mNum.setText("" + num);
        Collections.sort(mApps, new AppInfoComparator(AppLockActivity.this));

        AppLockActivity$SelectorAdapter adapter = new AppLockActivity$SelectorAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String unlockPattern = LauncherPrefs.getStringCustomDefault(this,
                "pref_app_lock_unlock_pattern",
                "");
        // No saved pattern: the overflow menu is hidden and the Done bar and count tip are shown.
        // Once a pattern exists the layout switches to the opposite state.
        if (TextUtils.isEmpty(unlockPattern)) {
            mMore.setVisibility(View.INVISIBLE);
            if (this.mButtonLayout != null) {
                mButtonLayout.setVisibility(View.VISIBLE);
            }
            mWithNumLayout.setVisibility(View.VISIBLE);
            mWithoutNumLayout.setVisibility(View.INVISIBLE);
        } else {
            mMore.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.GONE);
            mWithNumLayout.setVisibility(View.INVISIBLE);
            mWithoutNumLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        // Each non-null component is flattened and followed by ";", e.g. "p/.A;p/.B;"; an empty
        // selection saves "".
        final ArrayList<ComponentName> array = mSelectApps;
        StringBuffer sb = new StringBuffer();
        if (array != null) {
            for (ComponentName cn : array) {
                if (cn != null) {
                    sb.append(cn.flattenToString()).append(";");
                }
            }
        }
        final String apps = sb.toString();
        // Written on every stop, so toggles are kept even if Done was never pressed.
        LauncherPrefs.putString(LauncherApplication.getContext(), "pref_app_lock_selected_apps", apps);
        super.onStop();
    }

    /**
     * Asks before leaving while no pattern is saved; the protect and exit buttons are handled by
     * their listener classes.
     */
    private void showAtRiskDlg() {
        new MaterialAlertDialogBuilder(this, CollectionUtils.getDialogTheme(this))
                .setTitle(R.string.app_lock_privacy_at_risk)
                .setMessage(R.string.app_lock_privacy_at_risk_message)
                .setPositiveButton(R.string.app_lock_protect,
                        new ProtectDialogClickListener(this, 2))
                .setNegativeButton(R.string.app_lock_privacy_at_risk_exit,
                        new ExitDialogClickListener(this))
                .show();
    }

    @Override
    public final void onBackPressed() {
        // The Done bar is visible only while no pattern is saved (set in onResume), so Back
        // prompts only in that state.
        if (mButtonLayout.getVisibility() == View.VISIBLE) {
            showAtRiskDlg();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The lists are emptied and dropped after super.onDestroy, so no handler may use them
        // after this point.
        mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mSelectApps.clear();
        mSelectApps = null;
        mDefaultDrawable = null;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home calls finish() directly and skips the onBackPressed prompt.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setupWindowInsets(View decorView, boolean loadDarkTheme) {
        // With no decor view, no listener is installed and the toolbar keeps its layout padding.
        if (decorView == null) return;
        View viewById = findViewById(R.id.toolbar_container);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                int imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).top;
                int insetsTop = insets
                        .getInsets(WindowInsetsCompat.Type.statusBars())
                        .top;
                // Top padding is the larger of the keyboard and status-bar insets, e.g. 0 and 24px
                // give 24px.
                int paddingTop = Math.max(imeInset, insetsTop);
                viewById.setPadding(0, paddingTop, 0, 0);
                return insets;
            }
        });
    }
}
