/*
 * Presents the upgrade offer from upgrade_prime_layout. An underlined "later" link, an upgrade
 * button and an optional close view each get a click handler built with this activity and an
 * integer code. Umeng session tracking brackets the time the dialog is visible.
 */
package com.p.ad.billing;

import app.wallpaper2.ClickHandler;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.WallpaperClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;
import com.umeng.analytics.MobclickAgent;

/**
 * Dialog offering an upgrade to the prime version.
 */
@Deprecated
public class UpgradePrimeDialogActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG =0;
    /** How many times the offer has been shown in this process; its buttons read it. */
    public static int showCount;
    public CheckBox noShowCheckBox;
    public TextView laterView;
    public TextView upgradeView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_layout);
        // The count goes up only on a fresh launch, so recreation after a configuration change
        // does not raise showCount.
        if (savedInstanceState == null) {
            showCount++;
        }
        noShowCheckBox = findViewById(R.id.no_show_popup_prime);
        upgradeView = findViewById(R.id.upgrade);
        laterView = findViewById(R.id.latter);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        laterView.getPaint().setFlags(laterView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        upgradeView.setOnClickListener(new ClickHandler(this, 5));
        laterView.setOnClickListener(new SidebarClickListener2(this, 2));
        View closeView = findViewById(R.id.close);
        // The close view is optional in the layout, so it is wired only when present.
        if (closeView != null) {
            closeView.setOnClickListener(new WallpaperClickListener(this, 4));
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
