package notice;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import prefs.PrefsHelper;

/**
 * The "set" button of the dynamic-wallpaper notice: a ticked "don't show again" box stores
 * miui_dynamic_wallpaper_notice_tips, which app.util.WallpaperUtils.showNoticeDialogThen reads, and
 * the dialog closes.
 */
public final class MiuiNoticeClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    private final Context context;
    private final Dialog dialog;

    public MiuiNoticeClickListener(CheckBox checkBox, Context context, Dialog dialog) {
        this.checkBox = checkBox;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null box counts as unticked, and then nothing is stored.
        if (checkBox != null && checkBox.isChecked()) {
            // Only true is ever written here.
            PrefsHelper.getInstance(context).putBoolean(PrefsHelper.getPrefsName(context), "miui_dynamic_wallpaper_notice_tips", true);
        }
        // Closes whether or not the box was ticked.
        dialog.dismiss();
    }
}
