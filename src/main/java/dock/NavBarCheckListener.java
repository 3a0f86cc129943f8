package dock;

import android.widget.CompoundButton;

import com.p.launcher.setting.dock.DockBgSettingActivity;

/**
 * The "behind the navigation bar" switch on DockBgSettingActivity: the preview follows at once,
 * the choice is saved when the screen stops.
 */
public final class NavBarCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DockBgSettingActivity activity;

    public NavBarCheckListener(DockBgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also runs when code calls setChecked and the state changes, so the preview follows a
        // switch set while loading.
        DockBgSettingActivity.setDrawableNavEnable(activity, isChecked);
    }
}
