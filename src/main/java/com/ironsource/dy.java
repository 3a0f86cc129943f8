package com.ironsource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lib.request.Request;
import com.midelor.compat.ComponentKey;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;

import common.IoUtils;

import app.icons.IconProvider;
import app.launcher.UiUtils;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's): loads
 * an app's own icon off the UI thread and shows it in the view, if the view still stands for that
 * app; or, built with a compose widget's dialog, applies the style whose download just ended.
 */
public final class dy implements Runnable {
    public final ComponentKey key;
    public final Context context;
    public final ImageView imageView;
    public final ComposeClockWeatherBottomDialogFragment fragment;
    public final View progress;
    public final String type;

    public dy(ComponentKey key, Context context, ImageView imageView) {
        this.key = key;
        this.context = context;
        this.imageView = imageView;
        this.fragment = null;
        this.progress = null;
        this.type = null;
    }

    public dy(ComposeClockWeatherBottomDialogFragment fragment, Request.DownloadCallback callback, View progress,
            String type) {
        this.key = null;
        this.context = null;
        this.imageView = null;
        this.fragment = fragment;
        this.progress = progress;
        this.type = type;
    }

    @Override
    public final void run() {
        // Only the second constructor sets a fragment, so the fragment picks the job. Key, context
        // and imageView are then null.
        if (fragment != null) {
            applyDownloadedStyle();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(key.componentName);
        // A null here leaves the view showing whatever it already had.
        IconProvider provider = IconProvider.getInstance(context).resolveActivity(intent, key.user);
        if (provider == null) {
            return;
        }
        // The icon is drawn here, off the UI thread, so only setting the bitmap runs on it.
        Bitmap bitmap = UiUtils.drawToBitmap(context, provider.getIcon(context));
        // The view may have been reused for another app while the icon loaded.
        imageView.post(() -> {
            // ComponentKey.equals also compares the user, so the same app in another profile does
            // not match.
            if (key.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    // Runs on the UI thread once the style's zip is unpacked; as when the style was already on
    // disk, the dialog stays open.
    private void applyDownloadedStyle() {
        // The spinner is hidden first, so it goes away even when the dialog was closed in the
        // meantime.
        progress.setVisibility(View.GONE);
        // requireContext throws once the fragment is detached.
        if (!fragment.isAdded()) {
            return;
        }
        IoUtils.setWidgetType(fragment.requireContext(), ((BasicWidget) fragment.getComposeWidgetView()).getWidgetId(), type);
        fragment.getComposeWidgetView().updateType(type);
    }
}
