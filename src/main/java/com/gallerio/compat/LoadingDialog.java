package com.gallerio.compat;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrovan.plauncher.R;

/**
 * The wait shown while a live wallpaper downloads; closing it leaves the download running.
 */
public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.downloading));
        // Touches outside do not close it, but back still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
