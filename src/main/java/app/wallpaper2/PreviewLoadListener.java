package app.wallpaper2;

import android.app.Dialog;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import imageload.ImageLoadListener;

import imagetarget.ImageTarget;

/**
 * Dismisses the activity's loading dialog whether the preview image loads or fails.
 */
public final class PreviewLoadListener implements ImageLoadListener
{
    public final VideoPreviewActivity activity;
    
    public PreviewLoadListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadFailed(final ImageTarget imageTarget) {
        final Dialog loadingDialog = this.activity.loadingDialog;
        // The dialog may never have been created, so null is skipped.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    public final void onResourceReady(final Object o, final ImageTarget imageTarget) {
        final Dialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
