package com.p.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * The bar shown in the drawer's select mode: its button makes a drawer folder of the selected
 * apps (or, in send-to-desktop mode, puts them on the home screen).
 */
public class AllAppsHeaderContainer extends LinearLayout {
    static final int MODE_CREATE_FOLDER = 0;
    static final int MODE_SEND_TO_DESKTOP = 1;

    public TextView mCreateFolderTv;
    public View createFolderContainer;
    private int mMode = MODE_CREATE_FOLDER;

    public AllAppsHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is null until inflation finishes, so setMode must not run before then.
        mCreateFolderTv = findViewById(R.id.all_apps_header_create_folder);
        // The bar itself serves as the button's container.
        createFolderContainer = this;
    }

    /** Select mode starts by making a folder, as the drawer menu's entry says. */
    public void setMode() {
        // Every call goes back to create-folder mode and its label, whatever mode was set before.
        mMode = MODE_CREATE_FOLDER;
        mCreateFolderTv.setText(R.string.all_apps_header_create_folder);
    }

    public boolean isCreateFolder() {
        return mMode == MODE_CREATE_FOLDER;
    }

    public boolean isSendToDesktop() {
        return mMode == MODE_SEND_TO_DESKTOP;
    }
}
