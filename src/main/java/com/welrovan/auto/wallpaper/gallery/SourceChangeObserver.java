/*
 * Forwards a LiveData change to one of three components, chosen by kind: it refreshes the gallery
 * settings menu, or passes the new Source to the source chooser or to the quick-settings tile.
 */
package com.welrovan.auto.wallpaper.gallery;

import androidx.lifecycle.Observer;

import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;

public final class SourceChangeObserver implements Observer {
    public final Object target;
    public final int kind;

    public SourceChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        Object target = this.target;
        // kind selects which component observes the change
        switch (this.kind) {
            case 0:
                ((GallerySettingsActivity) target).supportInvalidateOptionsMenu();
                return;
            case 1:
                ((ChooseSourceFragment) target).updateCurrentSource((Source) obj);
                return;
            default:
                ((NextArtworkTileService) target).updateTile((Source) obj);
                return;
        }
    }
}
