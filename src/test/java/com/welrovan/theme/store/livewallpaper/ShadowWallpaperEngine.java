// Stands in for the system's side of a wallpaper engine, which tests don't attach (its connection,
// window and display): the engine asks whether it is the chooser's preview, and it is not, it is
// the home screen's wallpaper.
package com.welrovan.theme.store.livewallpaper;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

    @Implementation
    protected boolean isPreview() {
        // Always false, so every engine acts as the home screen's wallpaper, not a preview.
        return false;
    }
}
