package com.ironsource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.midelor.compat.ComponentKey;

import app.icons.IconProvider;
import app.launcher.UiUtils;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's): loads
 * an app's own icon off the UI thread and shows it in the view, if the view still stands for that
 * app.
 */
public final class dy implements Runnable {
    public final ComponentKey key;
    public final Context context;
    public final ImageView imageView;

    public dy(ComponentKey key, Context context, ImageView imageView) {
        this.key = key;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(key.componentName);
        IconProvider provider = IconProvider.getInstance(context).resolveActivity(intent, key.user);
        if (provider == null) {
            return;
        }
        Bitmap bitmap = UiUtils.drawToBitmap(context, provider.getIcon(context));
        // The view may have been reused for another app while the icon loaded.
        imageView.post(() -> {
            if (key.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
