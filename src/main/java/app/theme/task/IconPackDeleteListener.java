/*
 * Acts on the choice made in an icon pack's option dialog. Item 0 applies the pack at the stored
 * index, and item 1 uninstalls the package named by name; any other item number does nothing.
 */
package app.theme.task;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welrovan.theme.store.MineIconPackView;

import helper.AppStoreHelper;

public final class IconPackDeleteListener implements DialogInterface.OnClickListener {

    public final MineIconPackView view;

    public final int index;

    public final String name;

    public IconPackDeleteListener(MineIconPackView view,int index,String name)
    {
        this.view=view;
        this.index=index;
        this.name=name;
    }

    @Override  // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        MineIconPackView iconPackView=view;
        if (i == 0) {

            iconPackView.applyTheme(index);
        }
        if (i == 1) {
            // If the pack being removed is the applied one, the theme at index 0 is applied before
            // the package is deleted.
            if (TextUtils.equals(iconPackView.appliedPackage, name)) {
                iconPackView.applyTheme(0);
            }
            AppStoreHelper.deletePackage(iconPackView.context, name);
        }
    }
}
