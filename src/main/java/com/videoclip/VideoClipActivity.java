/*
 * Holds a video's trim window and the few views shown while a clip is made. onCreate reads the
 * source from the intent, measures its length with MediaMetadataRetriever, then builds a bare
 * screen with an OK view and progress views that start hidden. sourcePath, outputPath and the
 * start and end times describe the cut, and onClipFinished takes the outcome back, hiding the
 * progress views and, on success, returning the clip's path and closing.
 */
package com.videoclip;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;

import java.io.File;

/**
 * Cuts the part of a video (the intent's data, or the file in extra "path") between startTimeMs and
 * endTimeMs into a clip; the clip's path goes back as the result.
 */
public class VideoClipActivity extends AppCompatActivity {
    public long startTimeMs;
    public long endTimeMs;
    /**
     * 0 when the video can't be read or neither source was given, which also makes endTimeMs 0.
     */
    public long durationMs;
    /** Crops the clip to the screen's aspect ratio. */
    public boolean fitScreenRatio = true;
    public Uri videoUri;
    private String path;
    private Binding binding;

    /** The screen's views that the clip action shows while it works. */
    public static final class Binding {
        public final View loadingView;
        public final TextView loadingText;
        public final View doneButton;

        Binding(View loadingView, TextView loadingText, View doneButton) {
            this.loadingView = loadingView;
            this.loadingText = loadingText;
            this.doneButton = doneButton;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUri = getIntent().getData();
        path = getIntent().getStringExtra("path");
        // readDuration needs videoUri and path, so they are read first; a 45000 ms video then gets
        // endTimeMs 30000, a 12000 ms one keeps 12000.
        durationMs = readDuration();
        // The longest clip the clip action takes is 30 seconds.
        endTimeMs = Math.min(durationMs, 30000L);

        FrameLayout root = new FrameLayout(this);
        TextView done = new TextView(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new MultiActionClickListener(this, 8));
        // -2 is WRAP_CONTENT for both sides.
        root.addView(done, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        ProgressBar loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView loadingText = new TextView(this);
        loadingText.setVisibility(View.GONE);
        root.addView(loadingText, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        setContentView(root);
        // Assigned last, so requireBinding throws for any call made before the views exist.
        binding = new Binding(loading, loadingText, done);
    }

    public Binding requireBinding() {
        if (binding == null) {
            throw new IllegalStateException("VideoClipActivity has no views yet");
        }
        return binding;
    }

    public String sourcePath() {
        return path;
    }

    public String outputPath() {
        // getExternalFilesDir can return null when shared storage is unavailable, so internal
        // storage is the fallback; every call gives the same clip.mp4 path.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        return new File(dir, "clip.mp4").getAbsolutePath();
    }

    /** Called by the extraction's listener on the main thread. */
    public void onClipFinished(String outputPath, boolean success) {
        // Hidden whether or not the clip worked; on failure the activity stays open.
        requireBinding().loadingView.setVisibility(View.GONE);
        requireBinding().loadingText.setVisibility(View.GONE);
        if (success) {
            // The caller reads the clip from the "path" extra, the same key the incoming intent
            // uses for a source file.
            setResult(RESULT_OK, new Intent().putExtra("path", outputPath));
            finish();
        }
    }

    private long readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The Uri wins when the intent carries both a Uri and a path.
            if (videoUri != null) {
                retriever.setDataSource(this, videoUri);
            } else if (path != null) {
                retriever.setDataSource(path);
            } else {
                return 0L;
            }
            // The duration comes as a decimal string of milliseconds; a null or non-numeric value
            // throws and ends as 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                // Runs on every path, the early return included; an exception from release is
                // ignored so it can't replace the value already returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
