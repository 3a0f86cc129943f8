package com.welrovan.auto.wallpaper.quicksettings;

import android.annotation.TargetApi;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.lifecycle.LiveData;

import com.welrovan.auto.wallpaper.gallery.SourceChangeObserver;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import retrofit2.PlatformCompat;

/**
 * Quick settings tile that turns the auto wallpaper to its next artwork. It is active only while
 * the selected source can do that.
 */
@TargetApi(24)
public class NextArtworkTileService extends TileService {
    private LiveData<Source> currentSource;
    private SourceChangeObserver observer;

    @Override
    public void onStartListening() {
        currentSource = MuzeiDatabase.getInstance(this).sourceDao().getCurrentSource();
        observer = new SourceChangeObserver(this, 2);
        currentSource.observeForever(observer);
    }

    @Override
    public void onStopListening() {
        if (currentSource != null) {
            currentSource.removeObserver(observer);
            currentSource = null;
        }
    }

    public void updateTile(Source source) {
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        if (source == null) {
            PlatformCompat.setTileUnavailable(tile);
        } else if (source.supportsNextArtwork) {
            PlatformCompat.setTileActive(tile);
        } else {
            PlatformCompat.setTileInactive(tile);
        }
        tile.updateTile();
    }

    @Override
    public void onClick() {
        Tile tile = getQsTile();
        if (tile != null && tile.getState() == Tile.STATE_ACTIVE) {
            SourceManager.sendAction(this, SourceManager.NEXT_ARTWORK);
        }
    }
}
