package com.bumptech.glide;

import android.app.ProgressDialog;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * App runnable that its shrunk build filed under Glide's package (it is not Glide's); kind picks
 * the job and the type of target. Kinds 11-13 are the theme and wallpaper store's.
 */
public final class o_2 implements Runnable {
    /**
     * target must be of the type its kind casts to, or run throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11:
                // Posted once the apply screen's background is laid out: the preview is sized
                // from it.
                ((ThemeApplyActivity) target).showPreview();
                break;
            case 12: {
                // The category screen waited 10 s for the theme config; stop showing it as loading.
                ProgressDialog dialog = ((ThemeEachCategoryActivity) target).loadingDialog;
                // The dialog may be missing or already closed by then.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            case 13:
                // Once the window is laid out the preview starts from the picture's middle.
                ((WallpaperSetActivity) target).largeImageView.setScrollProgress(0.5f);
                break;
            // Unknown kinds do nothing.
            default:
                break;
        }
    }
}
