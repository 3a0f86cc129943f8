package com.p.launcher.dynamicui;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.usage2.UsageCompat;

/**
 * Job that reads the wallpaper's colours off the main thread, so the slow WallpaperManager call
 * never blocks the launcher; the job ends once they are read.
 */
public class ColorExtractionService extends JobService {
    /** The colours the last finished job read. */
    public static volatile ExtractedColors sLastColors;

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        // A plain thread: even if the job is stopped, the thread runs on and still calls
        // finishJob.
        new Thread(() -> {
            sLastColors = ExtractedColors.fromWallpaper(ColorExtractionService.this);
            UsageCompat.finishJob(ColorExtractionService.this, parameters);
        }).start();
        // The work goes on in the thread, which ends the job itself.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
