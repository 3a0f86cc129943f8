/*
 * Closes the video preview's loading dialog as soon as Glide finishes an image request, whether
 * the load succeeded or failed. Neither callback touches the target itself.
 */
package app.wallpaper2;

import android.app.Dialog;
import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreviewLoadListener implements RequestListener<Drawable>
{
    public final VideoPreviewActivity activity;
    
    public PreviewLoadListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> imageTarget, final boolean isFirstResource) {
        final Dialog loadingDialog = this.activity.loadingDialog;
        // The dialog field can be null when no loading dialog was shown, so both callbacks check
        // it before dismissing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Glide still puts the picture (or the error) in the view.
        return false;
    }
    
    @Override
    public final boolean onResourceReady(final Drawable o, final Object model, final Target<Drawable> imageTarget, final DataSource dataSource, final boolean isFirstResource) {
        final Dialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        return false;
    }
}
