/*
 * Click handler shared by the two rows of SettingSwitchActivity, which it tells apart by comparing
 * the clicked view against the activity's stored views.
 */
package com.p.launcher.switchwidget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.p.launcher.setting.SettingsActivity;

final class SettingSwitchActivity$1 implements View.OnClickListener {
	final SettingSwitchActivity settingSwitchActivity;

	public SettingSwitchActivity$1(SettingSwitchActivity activity) {
		settingSwitchActivity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent;
		if (paramView != null && paramView == SettingSwitchActivity.getSystemSettings(settingSwitchActivity)) {
			intent = new Intent("android.settings.SETTINGS");
			// Opening the system settings screen can throw when no activity handles it, so any
			// exception becomes a short toast instead of a crash.
			try {
				settingSwitchActivity.startActivity(intent);
				return;
			} catch (Exception e) {
				Toast.makeText(settingSwitchActivity, R.string.activity_not_found, 0).show();
				return;
			}
		}else if (paramView != null && paramView == SettingSwitchActivity.getLauncherSetting(settingSwitchActivity)) {
				// Any other view, including null, falls through both branches and does nothing.
				intent = new Intent(settingSwitchActivity, SettingsActivity.class);
				intent.putExtra("fragmentID", 1);
				settingSwitchActivity.startActivity(intent);
				return;
		}
	}
}
