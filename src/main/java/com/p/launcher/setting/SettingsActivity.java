/*
 * Hosts the launcher's settings screens and provides static helpers for making this app the
 * default home app and for gating premium preferences. makeDefaultLauncherPre chooses a route by
 * API level and Build.BRAND to a system screen where the user picks the home app. It also arranges
 * for a guide activity to appear on top of that screen, either in the same startActivities call or
 * through a delayed Handler post. isDefaultKKLauncher resolves the current home activity and
 * compares its label, found through getDefaultLauncherTitle, with this app's name. In the activity
 * itself, onCreate picks a top-level preference fragment from the "fragment_title" extra, and
 * every fragment placed in the container carries the tag "SETTINGS_FRAGMENT", which the up-button
 * logic looks up. Sub-screens are pushed on the back stack by onPreferenceStartFragment and popped
 * by onBackPressed, and the mPause flag set in onPause and onResume blocks navigation while the
 * activity is paused.
 */
package com.p.launcher.setting;

import app.launcher.UiUtils;

import app.wallpaper.WallpaperUtils;

import app.wallpaper2.BackgroundTask;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.StartActivityRunnable;
import com.google.android.gms.internal.ads.RoleManagerHelper;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.midelor.launcherguide.HomeReset;
import com.p.ad.billing.PrimeActivity;
import com.p.launcher.Utilities;
import com.p.launcher.setting.fragment.DrawerPreFragment;
import com.p.launcher.setting.fragment.FolderPreFragment;
import com.p.launcher.setting.fragment.GesturePreFragment;
import com.p.launcher.setting.fragment.LauncherSettingFragment;
import com.p.launcher.setting.fragment.SettingPreFragment;
import com.p.launcher.util.OsUtil;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingsActivity extends AppCompatActivity
    implements PreferenceFragment.OnPreferenceStartFragmentCallback {

    /**
     * Read from the "fragment_title" extra in onCreate and can become null when that extra is
     * absent. TextUtils.equals treats null as unequal to every key, so a null title selects the
     * default LauncherSettingFragment.
     */
    private String mFragmentTitle = "";
    public static final int NO_FLAGS = 0;
    /**
     * Chosen in onCreate from mFragmentTitle. No branch assigns it for the "Sidebar" title.
     */
    private SettingPreFragment topLevelPreferences = null;
    private Toolbar mToolbar;

    /**
     * Starts a system screen for choosing the default home app and, on most routes, a guide
     * activity above it (callResolver, or allLauncherSelector in the generic branch). On API 29+,
     * when the home role is available but not held and the context is an Activity, only the role
     * request runs and the method returns. Otherwise one of three brand branches runs. Each branch
     * enables the HomeReset component first and sets it disabled again after its launch attempts.
     */
    public static void makeDefaultLauncherPre(Context context) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        Intent callResolver = new Intent(context, GuideSetDefaultActivity.class);
        Intent allLauncherSelector = new Intent(context, GuideSetDefaultSelectorActivity.class);
        // The role request uses startActivityForResult, so it needs an Activity. Any other
        // context, an already-held role or an exception falls through to the brand branches below.
        if (UiUtils.isApi29) {
            RoleManager roleManager = (RoleManager) context.getSystemService(ROLE_SERVICE);
            if (RoleManagerHelper.isRoleAvailable(roleManager)) {
                Intent intent = RoleManagerHelper.createRequestRoleIntent(roleManager);
                if (context instanceof Activity) {
                    try {
                        if (!RoleManagerHelper.isRoleHeld(roleManager)) {
                            ((Activity) context).startActivityForResult(intent, 25815);

                            // new Handler() binds to the calling thread's Looper, so this method
                            // is meant to run on a thread that has one. The guide is posted 400 ms
                            // after the role request has been launched.
                            Handler handler = new Handler();
                            callResolver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handler.postDelayed(new StartActivityRunnable(5, context, callResolver), 400);
                            return;

                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // First brand group. The home intent is pointed at a brand-specific Settings screen, and
        // callResolver is launched in the same call.
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            // HomeReset is enabled for the duration of the launch. Every path out of this branch
            // sets it back to disabled, whether the launch succeeds or fails.
            ComponentName home = new ComponentName(context, HomeReset.class);
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(home, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");

            Intent it = new Intent();
            it.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            try {
                if (it.resolveActivity(context.getPackageManager()) != null) {
                    intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                }
            } catch (Exception e) {
            }
            ComponentName componentName = null;
            // Only one of the two components is set, depending on which brand matched. It replaces
            // any component assigned above.
            if(TextUtils.equals("Xiaomi",brand)) {
                componentName = new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings");
                intent.setComponent(componentName);
            } else if(TextUtils.equals("Meizu",brand)) {
                componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity");
                intent.setComponent(componentName);
            }
            // NEW_TASK is required because the context need not be an Activity, and
            // startActivities uses the first intent's flags to start the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (brand.equals("Xiaomi")) {
                    // startActivities places the last intent on top, so callResolver appears above
                    // the settings screen and the user returns to that screen when the guide
                    // closes.
                    context.startActivities(new Intent[] {intent,callResolver});
                } else {
                    context.startActivities(new Intent[] {intent,callResolver});
                }
                packageManager.setComponentEnabledSetting(home, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Exception exception) {
                // When the first settings screen cannot be started, the first brand of the group
                // retries once with another Settings activity and returns on success. HomeReset is
                // disabled on both outcomes, and again below for the other brand.
                if(TextUtils.equals("Xiaomi",brand)) {
                    componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity");
                    intent.setComponent(componentName);
                    try {
                        context.startActivities(new Intent[] {intent,callResolver});
                        packageManager.setComponentEnabledSetting(home, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        return;
                    } catch (Exception e) {
                        packageManager.setComponentEnabledSetting(home, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }
                packageManager.setComponentEnabledSetting(home, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else if (TextUtils.equals("realme", brand.toLowerCase())) {
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                // API 21 and up tries specific default-app screens. Older devices start a plain
                // home intent for a result, which needs an Activity context.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // API 30+ tries two permission-controller default-app activities in turn.
                        // It then tries the PREFERRED_SETTINGS action and finally
                        // ACTION_HOME_SETTINGS, each of the last two only if it resolves to an
                        // activity.
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                Intent it = new Intent();
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.setPackage("com.android.permissioncontroller");
                                it.setComponent(new ComponentName("com.android.permissioncontroller",
                                        "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                                context.startActivity(it);
                            } catch (Exception e) {
                                try {
                                    Intent it = new Intent();
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    it.setPackage("com.android.permissioncontroller");
                                    it
                                            .setComponent(new ComponentName("com.android.permissioncontroller",
                                                    "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                                    context.startActivity(it);
                                } catch (Exception ex) {
                                    // default failed
                                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (pm.resolveActivity(intent, 0) != null) {
                                        ((Activity) context).startActivityForResult(intent, 2101);
                                    } else {
                                        intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        if (pm.resolveActivity(intent, 0) != null) {
                                            ((Activity) context).startActivityForResult(intent, 2101);
                                        }
                                    }
                                }
                            }
                            // The guide is scheduled 400 ms later through BackgroundTask, after
                            // whichever screen above was started. If none resolved, the guide
                            // still runs.
                            Handler handler = new Handler();
                            callResolver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handler.postDelayed(new BackgroundTask(context, 4, callResolver, false), 400);
                        } else {
                            // API 21 to 29 opens the general Settings screen from the application
                            // context, which is why NEW_TASK is set. The guide is then posted 400
                            // ms later.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(intent);
                            Handler handler = new Handler();
                            callResolver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handler.postDelayed(new StartActivityRunnable(4, context, callResolver), 400);
                        }
                    } catch (Exception e) {
                      // Any exception from the paths above falls back to PREFERRED_SETTINGS, then
                      // ACTION_HOME_SETTINGS, and finally the bare home intent in the inner catch.
                      try {
                          e.printStackTrace();
                          Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          if (pm.resolveActivity(intent, 0) != null) {
                              ((Activity) context).startActivityForResult(intent, 2101);
                          } else {
                              intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                              if (pm.resolveActivity(intent, 0) != null) {
                                  ((Activity) context).startActivityForResult(intent, 2101);
                              }
                          }
                      } catch (Exception ignored) {
                          // Last resort: a generic ACTION_MAIN/CATEGORY_HOME intent started for a
                          // result under request code 2101, the same code as the other fallbacks.
                          Intent intent = new Intent(Intent.ACTION_MAIN);
                          intent.addCategory(Intent.CATEGORY_HOME);
                          ((Activity) context).startActivityForResult(intent, 2101);
                      }
                  }
                } else{
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    ((Activity) context).startActivityForResult(intent, 2101);
                }
            // HomeReset is disabled right after the launches are issued. The delayed guide post
            // runs later, on its own.
            pm.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            // Generic branch for every other brand. HomeReset is enabled here and disabled at the
            // end, as in the other branches.
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            // Because && binds tighter than ||, this is entered on API 21+ for the three names
            // inside the parentheses, and at any API level for the two spellings after the ||.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ("HONOR".equals(brand) || "Huawei".equals(brand)|| "Lenovo".equals(brand))
            || "Huawei".equals(brand) || "HUAWEI".equals(brand)){
                try {
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (pm.resolveActivity(intent, 0) != null) {
                        // equalsIgnoreCase matches both spellings in any case, so these brands get
                        // the guide stacked above the settings screen. The third brand in the list
                        // gets the settings screen alone.
                        if(brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")){
                            context.startActivities(new Intent[] {intent,callResolver});
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        // PREFERRED_SETTINGS did not resolve, so ACTION_HOME_SETTINGS is tried. If
                        // neither resolves, nothing is launched from this try block.
                        intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (pm.resolveActivity(intent, 0) != null) {
                            if(brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")){
                                context.startActivities(new Intent[] {intent,callResolver});
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                }catch (Exception e){
                    // On failure, the home intent is sent straight to the system ResolverActivity,
                    // and any error from that is ignored. GuideSetDefaultSelectorActivity is
                    // posted 200 ms later whether or not the resolver opened.
                    Intent intent = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_MAIN);
                    intent1.addCategory(Intent.CATEGORY_HOME);
                    ComponentName componentName1 = new ComponentName("android", "com.android.internal.app.ResolverActivity");
                    intent1.setComponent(componentName1);
                    try {
                        context.startActivity(intent1);
                    }catch (Exception ignored){}

                    new Handler().postDelayed(new StartActivityRunnable(7,context, intent),200);
                }
            } else {
                // Brands outside the list start a generic home intent for a result. A failure such
                // as a non-Activity context is swallowed, and the all-launcher selector guide is
                // still posted after 200 ms.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                try {
                    ((Activity) context).startActivityForResult(intent, 2101);
                }catch (Exception e){
                    }
                new Handler().postDelayed(new StartActivityRunnable(2, context, allLauncherSelector), 200);
            }
            pm.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Returns the label of the first launcher-category activity whose application class name and
     * package equal className and packageName, or whose activity name and package equal
     * homeClassName and homePackageName. The lookup runs only when all four names are non-null.
     * Otherwise the result is null, and it is also null when nothing matches or the query throws.
     */
    public static String getDefaultLauncherTitle(
        Context context,
        String packageName,
        String className,
        String homePackageName,
        String homeClassName) {
        String title = null;
        int matchType;

        if (packageName != null && className != null && homePackageName == null && homeClassName == null) {
            matchType = 1;
        } else if (packageName == null && className == null && homePackageName != null && homeClassName != null) {
            matchType = 2;
        } else {
            matchType = 3;
        }
        PackageManager packageManager = null;
        List<ResolveInfo> list = null;
        if (packageName != null && className != null && homePackageName != null && homeClassName != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A failing query leaves list or packageManager null, and the guard below then skips
            // the scan.
            try {
                packageManager = context.getPackageManager();
                list = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
            }
            if (packageManager != null && list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = list.get(i);
                    if (info != null) {
                        switch (matchType) {
                            case 1:
                                if (className.equals(info.activityInfo.applicationInfo.className) && packageName
                                    .equals(info.activityInfo.applicationInfo.packageName)) {
                                    title = info.activityInfo.loadLabel(packageManager).toString();
                                }
                                break;
                            case 2:
                                if (homeClassName.equals(info.activityInfo.name) && homePackageName
                                    .equals(info.activityInfo.packageName)) {
                                    title = info.activityInfo.loadLabel(packageManager).toString();
                                }
                                break;
                            default:
                                // applicationInfo.className is the app's Application class and can
                                // be null. String.equals(null) is false, so such entries can match
                                // only through their activity name and package.
                                if ((className.equals(info.activityInfo.applicationInfo.className) && packageName
                                    .equals(info.activityInfo.applicationInfo.packageName))
                                    || (homeClassName.equals(info.activityInfo.name) && homePackageName
                                    .equals(info.activityInfo.packageName))) {
                                    title = info.activityInfo.loadLabel(packageManager).toString();
                                }
                        }
                        // Stops at the first match, so if several entries match, the one listed
                        // first by PackageManager supplies the title.
                        if (title != null) {
                            break;
                        }

                    }
                }
            }
        }
        return title;
    }

    /**
     * True only when the label of the activity resolved for the home intent equals
     * R.string.app_name. Matching is by label, not by package, so a different app with the same
     * label would also count.
     */
    public static boolean isDefaultKKLauncher(Context context) {
        boolean result = false;
        String selected_title = null;
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_HOME);
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(it, 0);
        if (resolveInfo.activityInfo == null) {
            return false;
        }
        // With no default chosen, the system package "android" resolves the intent. In that case
        // the "no default selected" string is compared instead of a real label.
        if(resolveInfo.activityInfo.packageName.equals("android")){
            selected_title = context.getResources().getString(R.string.more_no_default_selected);
        } else {
            // Both the application-level names and the activity-level names are passed, so the
            // lookup can match through either pair.
            selected_title = SettingsActivity.getDefaultLauncherTitle(
                    context,
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.applicationInfo.className,
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
        }

        if (context.getResources().getString(R.string.app_name).equals(selected_title)) {
            result = true;
        }
        return result;
    }

    /**
     * Sets up edge-to-edge layout, toolbar colours and insets, then places the top-level fragment
     * chosen from the intent extras. It also registers a back-stack listener that restores the
     * settings title, and caches the prime status.
     */
    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {

        // Edge-to-edge is enabled before super.onCreate and setContentView so the window is
        // configured before content exists. The insets listener below then applies all system-bar
        // padding by hand.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appearence_settings_activity);
        View vRoot = findViewById(R.id.root_view);
        View vToobar = findViewById(R.id.toolbar_container);
        final View fragmentContainer = findViewById(R.id.fragment_container);
        // These extra window flags apply only when Themes.getMiuiVersion() is positive on Lollipop
        // or later.
        if (Themes.getMiuiVersion() > 0 && Utilities.ATLEAST_LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ViewCompat.setOnApplyWindowInsetsListener(vRoot, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull
            WindowInsetsCompat insets) {
                Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets cut = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                Insets nav= insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Side padding comes from the navigation bar. The fragment container keeps its own
                // left, top and right padding and gets the navigation bar height at the bottom.
                // The toolbar container's top padding is the larger of status bar and cutout: for
                // example, status 63 px and cutout 80 px gives 80 px. The insets are returned
                // unconsumed, so children still receive them.
                v.setPadding(nav.left, 0, nav.right, 0);
                fragmentContainer.setPadding(fragmentContainer.getPaddingLeft(), fragmentContainer.getPaddingTop(), fragmentContainer.getPaddingRight(), nav.bottom);

                int toolbarHeight = Math.max(statusBar.top, cut.top);
                vToobar.setPadding(0, toolbarHeight, 0, 0);
                return insets;
            }
        });

        if (Utilities.IS_O_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
            fragmentContainer.setBackgroundColor(getResources().getColor(R.color.setting_color_background));
        }

        mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);

        // Toolbar background colour depends on the launcher variant flags. The O variant overrides
        // it with a fixed colour and also paints the toolbar itself.
        int bggColor = Utilities.IS_P_LAUNCHER ? Themes.getAttrColor(this, R.attr.colorSurface)
            : ContextCompat.getColor(this, R.color.theme_color_primary_dark);

        if (Utilities.IS_O_LAUNCHER)
            bggColor = 0xFF484158;

        if (Utilities.IS_O_LAUNCHER)
            mToolbar.setBackgroundColor(bggColor);

        UiUtils.setLightStatusBar(this, true);
        vToobar.setBackgroundColor(bggColor);

        if (Utilities.IS_P_LAUNCHER) {
        int titleColor = Themes.getAttrColor(this, R.attr.colorOnSurface);
            View divider = findViewById(R.id.toolbar_divider);
            if (divider != null)divider.setVisibility(View.INVISIBLE);
            mToolbar.setTitleTextColor(titleColor);
            mToolbar.setBackgroundColor(Themes.getAttrColor(this, R.attr.colorSurface));
            mToolbar.getNavigationIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_IN);
        }

        Intent intent = getIntent();
        if (intent != null) {
            mFragmentTitle = intent.getStringExtra("fragment_title");
        }

        if (TextUtils.equals(mFragmentTitle, "Draw")) {
            topLevelPreferences = new DrawerPreFragment();
        } else if (TextUtils.equals(mFragmentTitle, "Folder")) {
            topLevelPreferences = new FolderPreFragment();
        } else if (TextUtils.equals(mFragmentTitle, "Sidebar")) {
            // Sidebar sets no top-level fragment here
        } else if (TextUtils.equals(mFragmentTitle, "gueture")) {
            topLevelPreferences = new GesturePreFragment();
            setTitle(getResources().getString(R.string.setting_guesture_and_buttons));

        } else {
            topLevelPreferences = new LauncherSettingFragment();
            // Only the default screen may open PrimeActivity, and only when
            // WallpaperUtils.isReminderDue returns true for the "pref_setting_show_prime_times"
            // reminder key.
            if (WallpaperUtils.isReminderDue(SettingsActivity.this, "pref_setting_show_prime_times")) {
                PrimeActivity.startPrimeActivity(SettingsActivity.this);
            }
        }

        // The fragment is added only when none tagged "SETTINGS_FRAGMENT" exists. After recreation
        // this keeps the restored fragment instead of stacking a second one over it.
        if (getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") == null
            && !topLevelPreferences
            .isAdded()) {
            getFragmentManager().beginTransaction()
                .add(R.id.fragment_container, topLevelPreferences, "SETTINGS_FRAGMENT")
                .commit();
        }

        // A "fragmentID" extra of 1 makes the chosen fragment replace the container contents.
        // commitAllowingStateLoss commits without throwing if the state has already been saved.
        if (intent.getIntExtra("fragmentID", 0) == 1) {
            getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, topLevelPreferences, "SETTINGS_FRAGMENT")
                .commitAllowingStateLoss();
        }

        // Resets the toolbar title to the settings string once the back stack empties and
        // LauncherSettingFragment is showing again. The isDestroyed check skips callbacks that
        // arrive after the activity is gone.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                Fragment show = getFragmentManager().findFragmentById(R.id.fragment_container);
                if (SettingsActivity.this.isDestroyed()) return;
                if (show instanceof LauncherSettingFragment &&
                    (!TextUtils.equals("gueture", mFragmentTitle) || !TextUtils.equals("Folder", mFragmentTitle))) {
                    if (getSupportActionBar() != null) {
                        if (getFragmentManager().getBackStackEntryCount() == 0) {
                            setActionBarTitle(getResources().getString(R.string.action_settings));
                        }
                    }
                }
            }
        });

        Utilities.initActivity(this);

        // Prime status is read once per creation. isCharge returns this cached value, so a change
        // during the activity's life shows only after it is recreated.
        mCharge =  OsUtil.isPrimeUser(getApplicationContext());
    }

    /**
     * Writes the title to the toolbar directly. Before onCreate assigns mToolbar, the call does
     * nothing.
     */
    public final void setActionBarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    private boolean mCharge;

    /**
     * Setting mPause here makes onPreferenceStartFragment ignore requests while the activity is
     * paused.
     */
    @Override public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        IronSource.onPause(this);
        mPause = true;
    }

    @Override public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IronSource.onResume(this);
        mPause = false;
        WallpaperUtils.handleRatingDismissed(this);

    }

    /**
     * True from onPause until the next onResume. It starts false, so requests before the first
     * pause are allowed.
     */
    private boolean mPause;

    /**
     * Pops one sub-screen pushed by onPreferenceStartFragment, synchronously, so the container is
     * updated before this method returns. The activity finishes only when the stack is empty.
     */
    @Override public final void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With an empty back stack, a non-LauncherSettingFragment in the container and none of the
     * four named titles, the up button swaps in LauncherSettingFragment as the new root instead of
     * leaving. Only that path returns true directly. After onBackPressed, control falls through to
     * super.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getFragmentManager().getBackStackEntryCount() == 0 &&
                !(getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") instanceof LauncherSettingFragment)
                && !TextUtils.equals("Draw", mFragmentTitle)
                && !TextUtils.equals("gueture", mFragmentTitle)
                && !TextUtils.equals("Folder", mFragmentTitle)
                && !TextUtils.equals("Sidebar", mFragmentTitle)) {
                LauncherSettingFragment launcherSettingFragment = new LauncherSettingFragment();
                getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, launcherSettingFragment, "SETTINGS_FRAGMENT")
                    .commitAllowingStateLoss();
                setActionBarTitle(launcherSettingFragment.getTitle());
                return true;
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the preference's fragment class in the container and adds the transaction to the back
     * stack, so back returns to the caller. It returns true, meaning handled, even when the
     * request is dropped while paused or the commit fails.
     */
    @Override public final boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        if(mPause) return true;

        final String fragment = pref.getFragment();
        final Bundle args = pref.getExtras();
        final int titleId = pref.getTitleRes();
        final CharSequence title = pref.getTitle();
        // Both titles use the same key, so a literal title written second overrides the resource
        // title.
        if (titleId != 0) {
            args.putString(":android:show_fragment_title", getString(titleId));
        }
        if (title != null) {
            args.putString(":android:show_fragment_title", title.toString());
        }
        // Creates an instance of the class named by the preference's fragment attribute and gives
        // it args, which now includes the title.
        Fragment f = Fragment.instantiate(this, fragment,  args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, f, "SETTINGS_FRAGMENT");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        // Commit failures are reported through MobclickAgent.reportError and swallowed, so the
        // user simply stays on the current screen.
        try {
            transaction.commit();
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
        }
        return true;
    }

    /**
     * For non-prime users, applies the pro layout to the preference and wraps its existing
     * listener so a prime dialog can intercept the action. Prime users and a null preference are
     * left untouched. The listener is captured at call time, so any listener set afterwards
     * replaces this gate, and calling this twice wraps it twice.
     */
    public static void setupPrimePreferenceClick(Context context, Preference buyPrimePreference) {
        if (OsUtil.isPrimeUser(context)) return;
        if(buyPrimePreference == null) return;

        buyPrimePreference.setLayoutResource(R.layout.preference_layout_pro);

        // Two-state and dialog preferences change a stored value, so they are gated through the
        // change listener, where returning false rejects the new value.
        if((buyPrimePreference instanceof TwoStatePreference || buyPrimePreference instanceof DialogPreference)) {
            buyPrimePreference.setSummary(R.string.pref_premium_summary);

            Preference.OnPreferenceChangeListener old = buyPrimePreference.getOnPreferenceChangeListener();
            // When the dialog is shown, the change is rejected. Otherwise the earlier listener
            // decides. With no earlier listener, or a context that is not an Activity, the change
            // is also rejected.
            buyPrimePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (context instanceof Activity) {
                    if (WallpaperUtils.showPrimeDialog((Activity) context)) {
                        return false;
                    } else if (old != null) {
                        return old.onPreferenceChange(preference, newValue);
                    }
                }
                return false;
            });
        } else {
            Preference.OnPreferenceClickListener oldListener = buyPrimePreference.getOnPreferenceClickListener();

            // For click-only preferences, the dialog is tried only when the context is a
            // SettingsActivity. If the dialog is shown, the click returns false. Otherwise the
            // earlier listener runs and true is returned whatever it returned.
            buyPrimePreference.setOnPreferenceClickListener(preference -> {
                String key = preference.getKey();

                if (context instanceof SettingsActivity) {
                    boolean showed = WallpaperUtils.showPrimeDialog((Activity) context);
                    if (showed) return false;
                }

                if (oldListener != null)
                    oldListener.onPreferenceClick(preference);
                return true;
            });
        }
    }

    /**
     * Returns the prime status cached in onCreate, not a fresh check.
     */
    public final boolean isCharge() {
        return mCharge;
    }
}
