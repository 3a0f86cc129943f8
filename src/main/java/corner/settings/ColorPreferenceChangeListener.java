/*
 * Reacts to a change of the corner colour preference. When the new integer differs from the colour
 * AppUtils reports, it stores it under pref_corner_color and asks the activity's corner renderer
 * to refresh. It always returns true, so the value is accepted.
 */
package corner.settings;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;

import wallpaper.AppUtils;

import rounded.corners.roundcorner.MainActivity;

public final class ColorPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public final MainActivity activity;

    public ColorPreferenceChangeListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int mCornerColor = AppUtils.getCornerColor(activity.getApplicationContext());
        // newValue must be an Integer, or the cast throws. An unchanged colour skips both the
        // write and the refresh.
        if (mCornerColor == (int) newValue) {
            return true;
        }
        Context context = activity.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_corner_color", (int) newValue).commit();
        activity.cornerRenderer.refresh(false, false, true);
        return true;
    }
}
