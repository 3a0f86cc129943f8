package com.welrovan.auto.wallpaper.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.plauncher.R;

import java.util.Collections;

/**
 * Keeps the launcher shortcut "artwork_info" pointing at the current auto wallpaper's picture, so
 * a long press on the app icon opens it.
 */
public class ArtworkInfoShortcutController {
    public final Context context;

    public ArtworkInfoShortcutController(Context context) {
        this.context = context;
    }

    /** Points the shortcut at artwork's picture; without one the shortcut goes away. */
    public static void updateShortcut(ArtworkInfoShortcutController controller, Artwork artwork) {
        ShortcutManager manager = controller.context.getSystemService(ShortcutManager.class);
        // Without a ShortcutManager there is no shortcut to keep.
        if (manager == null) return;
        if (artwork == null || artwork.imageUri == null) {
            // Only the "artwork_info" shortcut is removed.
            manager.removeDynamicShortcuts(Collections.singletonList("artwork_info"));
            return;
        }
        // Untitled artwork falls back to the app name, since the shortcut needs a short label.
        String label = artwork.title != null ? artwork.title : controller.context.getString(R.string.app_name);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(controller.context, "artwork_info")
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(controller.context, R.mipmap.ic_launcher))
                .setIntent(new Intent(Intent.ACTION_VIEW, artwork.imageUri))
                .build();
        // setDynamicShortcuts replaces all of the app's dynamic shortcuts with this single one.
        manager.setDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
