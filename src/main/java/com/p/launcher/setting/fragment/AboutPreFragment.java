package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.welrovan.plauncher.R;

/**
 * About: the installed version, and the help, about, privacy and terms pages that HelpActivity
 * shows from the app's assets.
 */
public class AboutPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            findPreference("pref_version").setSummary(version);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always there; nothing to show otherwise.
        }
    }

    /**
     * Opens the launcher's page in the Play Store app to rate it, or in whatever else handles the
     * link (a browser) when the store app isn't there.
     */
    public static void rate(Activity activity) {
        // The market scheme only opens in a store app, so the package is pinned to the Play Store
        // first.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // This clears the store package and switches to the web link, which any browser can
            // open.
            intent.setPackage(null);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
                // Nothing on the device opens web links; there is nowhere to rate.
            }
        }
    }
}
