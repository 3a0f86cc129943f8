/*
 * Handles source commands for the gallery art source. onStartCommand decides on the calling thread
 * whether the intent asks for the next artwork, then queues the work on a single background
 * thread, so commands run one at a time and in order. Publishing picks a random chosen photo other
 * than the one shown and titles it from its EXIF date and a geocoded place, both cached in
 * metadata_cache. It then stores the photo as the current artwork and starts the download.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.exifinterface.media.ExifInterface;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.sources.SourceManager;
import com.welrovan.auto.wallpaper.sync.DownloadArtworkTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gallery art source: on "next artwork" it publishes another of the photos the user chose,
 * titled with the date and place the photo was taken.
 */
public class GalleryArtSource extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Random random = new Random();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other intent, including a null one, still queues a stop without publishing.
        boolean next = intent != null && SourceManager.ACTION_HANDLE_COMMAND.equals(intent.getAction())
                && intent.getIntExtra(SourceManager.EXTRA_COMMAND_ID, 0) == SourceManager.NEXT_ARTWORK;
        executor.execute(() -> {
            if (next) {
                publishNextArtwork();
            }
            // stopSelf(startId) stops the service only if no newer start has arrived, so commands
            // still queued are not cut off.
            stopSelf(startId);
        });
        // If the process is killed, the service is not restarted to redeliver the command.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    private void publishNextArtwork() {
        ComponentName self = new ComponentName(this, GalleryArtSource.class);
        MuzeiDatabase database = MuzeiDatabase.getInstance(this);
        // Blocking database calls are made here because this method only runs on the executor
        // thread.
        Source current = database.sourceDao().getCurrentSourceBlocking();
        // Another source was chosen since the action was sent.
        if (current == null || !self.equals(current.componentName)) {
            return;
        }
        List<ChosenPhoto> photos = GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotosBlocking();
        if (photos.isEmpty()) {
            return;
        }
        ArtworkSource shown = database.artworkDao().getCurrentArtwork();
        Uri shownUri = shown != null ? shown.artwork.imageUri : null;
        // For example, with photos A, B and C and B shown, drawing B repeats the draw until A or C
        // comes up.
        Uri next = photos.get(random.nextInt(photos.size())).uri;
        // Draw again while the pick is the photo already shown; with one photo that one stays.
        while (photos.size() > 1 && next.equals(shownUri)) {
            next = photos.get(random.nextInt(photos.size())).uri;
        }
        Metadata metadata = getMetadata(next);
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = self;
        artwork.imageUri = next;
        artwork.token = next.toString();
        // With no EXIF date, the title stays null.
        artwork.title = metadata.date != null ? DateFormat.getLongDateFormat(this).format(metadata.date) : null;
        artwork.byline = metadata.location;
        database.artworkDao().insert(artwork);
        // With a single photo there is nothing else to switch to, so the source stops offering
        // next artwork.
        current.supportsNextArtwork = photos.size() > 1;
        database.sourceDao().insert(current);
        // Started only after the new artwork row and the source row are written.
        DownloadArtworkTask.run(this);
    }

    private Metadata getMetadata(Uri uri) {
        MetadataDao metadataDao = GalleryDatabase.getInstance(this).metadataDao();
        // A cached row is returned without opening the photo again, even one with no date or
        // place.
        Metadata metadata = metadataDao.findByUri(uri);
        if (metadata != null) {
            return metadata;
        }
        metadata = new Metadata(uri);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in != null) {
                ExifInterface exif = new ExifInterface(in);
                Long taken = exif.getDateTimeOriginal();
                metadata.date = taken != null ? new Date(taken) : null;
                double[] latLong = exif.getLatLong();
                if (latLong != null && Geocoder.isPresent()) {
                    // Asks for only the first address and uses its locality, or the country name
                    // when the locality is empty.
                    List<Address> addresses = new Geocoder(this).getFromLocation(latLong[0], latLong[1], 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        metadata.location = TextUtils.isEmpty(address.getLocality())
                                ? address.getCountryName() : address.getLocality();
                    }
                }
            }
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            // Unreadable metadata leaves the artwork untitled; it is cached all the same so the
            // photo is not opened again for it.
        }
        metadataDao.insert(metadata);
        return metadata;
    }
}
