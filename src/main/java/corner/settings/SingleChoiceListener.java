/*
 * Dialog click handler whose mode picks the action. Mode 0 saves a corner adapter's selection and
 * refreshes the activity's corner renderer. Any other mode stores a theme sort value and reloads
 * the theme list. owner and payload are cast to the types each mode expects, so callers must pair
 * them with the right mode.
 */
package corner.settings;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.welrovan.theme.store.ThemeLatestView;

import rounded.corners.roundcorner.MainActivity;

import app.themetabs.FirstTabFragment;

public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public SingleChoiceListener(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.owner;
        Object obj2 = this.payload;
        switch (mode) {
            case 0:
                CornerAdapter cornerAdapter = (CornerAdapter) obj2;
                StringBuffer stringBuffer = new StringBuffer();
                for (Boolean bool : cornerAdapter.checkedStates) {
                    // Each Boolean appends as "true" or "false", and a null slot as "null". This
                    // gives a string such as "true,false,true,true,", which CornerAdapter parses
                    // back with every non-true entry read as false.
                    stringBuffer.append(bool);
                    stringBuffer.append(",");
                }
                String selected = stringBuffer.toString();
                PreferenceManager.getDefaultSharedPreferences(cornerAdapter.context).edit().putString(
                        "pref_corner_selected", selected).commit();
                ((MainActivity) obj).cornerRenderer.refresh(true, false, false);
                break;
            default:
                // which is the clicked row. It indexes the sort-value array, so that array must
                // line up with the dialog's items.
                int sortType = ((int[]) obj2)[which];
                FirstTabFragment firstTabFragment = (FirstTabFragment) obj;
                firstTabFragment.getContext().getSharedPreferences("store_pref_file", 0).edit().putInt("theme_latest_sort", sortType).commit();
                ThemeLatestView themeLatestView = firstTabFragment.themeView;
                if (themeLatestView != null) {
                    themeLatestView.loadThemes();
                }
                // Only this branch dismisses the dialog; mode 0 does not.
                dialogInterface.dismiss();
                break;
        }
    }
}
