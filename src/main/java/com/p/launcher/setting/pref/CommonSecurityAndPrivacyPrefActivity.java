/*
 * Shows the security and privacy preference screen: onCreate sets the layout and a light status
 * bar, installs the toolbar as the action bar, then attaches the preference fragment under the tag
 * "SETTINGS_FRAGMENT" into fragment_container. A back stack listener keeps the activity title
 * matched to the topmost fragment entry. The home button closes the screen, and setupWindowInsets
 * pads the toolbar container sideways by the system bar insets.
 */
package com.p.launcher.setting.pref;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welrovan.plauncher.R;
import com.p.launcher.BaseActivity;
import com.p.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.umeng.analytics.MobclickAgent;

import app.launcher.UiUtils;

public class CommonSecurityAndPrivacyPrefActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds either the fragment restored by the fragment manager or a new one.
     */
    private CommonSecurityAndPrivacyPreFragment topLevelPreferences = null;
    private Toolbar mToolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appearence_settings_activity);
        UiUtils.setLightStatusBar(this, true);

        //toolbar that contains actionbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // The toolbar title is set directly, which is why the action bar's own title display
            // is turned off below.
            mToolbar.setTitle(R.string.pref_common_security_and_privacy_title);
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }

        // The platform android.app FragmentManager is used here, not the AndroidX one, so the
        // lookup, the add and the back stack listener all go through the same manager.
        topLevelPreferences = (CommonSecurityAndPrivacyPreFragment) getFragmentManager()
                .findFragmentByTag("SETTINGS_FRAGMENT");
        // The fragment is added only when no fragment tagged "SETTINGS_FRAGMENT" was restored,
        // for example after a configuration change.
        if (topLevelPreferences == null) {
            topLevelPreferences = new CommonSecurityAndPrivacyPreFragment();
            getFragmentManager().beginTransaction().add(R.id.fragment_container, topLevelPreferences,
                    "SETTINGS_FRAGMENT").commit();
        }

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager
                .OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                final FragmentManager fragmentManager = getFragmentManager();
                // The title comes from the breadcrumb of the top entry; with two entries it reads
                // index 1, and with an empty stack it falls back to the activity's own title.
                final CharSequence title = fragmentManager.getBackStackEntryCount() > 0
                        ? fragmentManager.getBackStackEntryAt(
                        fragmentManager.getBackStackEntryCount() - 1).getBreadCrumbTitle()
                        : getTitle();
                setTitle(title);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // app icon in action bar clicked; go home
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the activity rather than popping any fragment back stack entry.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent; it pairs with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Changes only the toolbar text, not the activity title; it does nothing when the layout has
     * no toolbar.
     */
    public final void setActionBarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public final void setupWindowInsets(View toolbar, boolean isRtl) {
        if (toolbar == null) {
            return;
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.toolbar_container);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar,
                new androidx.core.view.OnApplyWindowInsetsListener() {

                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Only left and right padding come from the insets and top and bottom stay
                        // 0; a 48 px navigation bar on the right gives right padding 48.
                        container.setPadding(i.left, 0, i.right, 0);
                        // Returning CONSUMED means the toolbar's child views receive no insets
                        // from this dispatch.
                        return WindowInsetsCompat.CONSUMED;
                    }
                });

    }
}
