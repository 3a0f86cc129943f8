package dock;

import android.widget.CompoundButton;

import com.p.launcher.setting.dock.DockBgSettingActivity;

/**
 * The dock background switch on DockBgSettingActivity: turns the other controls and the
 * preview's background on or off with it. The choice itself is saved when the screen stops.
 */
public final class DockEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final DockBgSettingActivity activity;

    public DockEnableListener(DockBgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also runs when code calls setChecked and the state changes, so the controls follow a
        // switch set while loading.
        DockBgSettingActivity.applyEnable(activity, isChecked);
    }
}
