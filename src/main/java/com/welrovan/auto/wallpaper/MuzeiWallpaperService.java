/*
 * Runs the auto wallpaper. The service keeps a LockscreenUpdater running for its whole lifetime
 * and gives each wallpaper surface an ArtworkEngine. An engine decodes the current artwork file on
 * its first draw, sized for the surface, and keeps that bitmap until the artwork content URI
 * reports a change; the change clears the bitmap and redraws.
 */
package com.welrovan.auto.wallpaper;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.welrovan.auto.wallpaper.lockscreen.LockscreenUpdater;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.sync.DownloadArtworkTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The auto wallpaper: shows the current artwork on the home screen, and while it runs keeps the
 * lock screen on the same artwork.
 */
public class MuzeiWallpaperService extends WallpaperService {
    private LockscreenUpdater lockscreenUpdater;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started here and stopped in onDestroy before the superclass tears the service down.
        lockscreenUpdater = new LockscreenUpdater(this);
        lockscreenUpdater.start();
    }

    @Override
    public void onDestroy() {
        lockscreenUpdater.stop();
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new ArtworkEngine();
    }

    /** Draws the current artwork cropped to fill the surface, and again whenever it changes. */
    public class ArtworkEngine extends Engine {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private Bitmap artwork;
        /**
         * Runs on the main looper; clearing the cached bitmap makes draw decode the new file
         * instead of showing the old one.
         */
        private final ContentObserver artworkObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                artwork = null;
                draw(getSurfaceHolder());
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Passing true also reports changes to URIs below Artwork.CONTENT_URI; onDestroy
            // unregisters the observer so a destroyed engine is not redrawn.
            getContentResolver().registerContentObserver(Artwork.CONTENT_URI, true, artworkObserver);
        }

        @Override
        public void onDestroy() {
            getContentResolver().unregisterContentObserver(artworkObserver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            draw(holder);
        }

        void draw(SurfaceHolder holder) {
            Rect frame = holder.getSurfaceFrame();
            // An empty frame has no size to decode or crop for, so nothing is drawn.
            if (frame.isEmpty()) {
                return;
            }
            if (artwork == null) {
                // The file is read while holding DownloadArtworkTask.lock. If decode returns null,
                // the screen is painted black and decoding is tried again on the next draw.
                synchronized (DownloadArtworkTask.lock) {
                    artwork = decode(DownloadArtworkTask.getArtworkFile(MuzeiWallpaperService.this), frame.width(), frame.height());
                }
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                if (artwork != null) {
                    // Center crop: the larger ratio makes the image cover both sides. For example,
                    // a 1080x1920 frame and a 2000x1500 bitmap give max(0.54, 1.28) = 1.28, which
                    // makes a 2560x1920 image shifted -740 in x and 0 in y.
                    float scale = Math.max(frame.width() / (float) artwork.getWidth(), frame.height() / (float) artwork.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((frame.width() - artwork.getWidth() * scale) / 2, (frame.height() - artwork.getHeight() * scale) / 2);
                    canvas.drawBitmap(artwork, matrix, paint);
                }
            } finally {
                // Placed in finally so the canvas is posted and released even if drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** Decodes the file at no less than the given size, skipping pixels a photo has to spare. */
    static Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. A missing or unreadable file leaves no
        // positive size, so decode returns null.
        options.inJustDecodeBounds = true;
        decodeStream(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more still covers the target. For example, a
        // 4000x6000 photo for 1000x1500 goes 1, 2, 4 and stops there, because 4000/8 = 500 < 1000;
        // it decodes at 1000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return decodeStream(file, options);
    }

    private static Bitmap decodeStream(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // No artwork was downloaded yet.
            return null;
        }
    }
}
