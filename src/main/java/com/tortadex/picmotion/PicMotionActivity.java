package com.tortadex.picmotion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.window.embedding.a_2;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarRunnable;

import app.databinding.PicMotionBinding;
import app.databinding.PicMotionBindingImpl;
import guide.PicMotionUpdateListener;
import motion.OnCoordinateChangeListener;

/**
 * Picture-motion screen: the user picks a picture, marks the points that should flow and plays the
 * preview. The picked picture comes back through a_2, which fills sourceBitmap and the overlay.
 */
public class PicMotionActivity extends AppCompatActivity implements OnCoordinateChangeListener {
    // Request code of the picture picker.
    public static int sRequestCode = 1;

    public PicMotionBinding binding;
    public Bitmap sourceBitmap;
    public boolean imageLoaded;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Moves the play button's progress ring every 300 ms (SidebarRunnable case 4).
    public final Runnable progressRunnable = new SidebarRunnable(this, 4);

    private ActivityResultLauncher<String> picker;
    private boolean panelHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PicMotionBindingImpl(getLayoutInflater().inflate(R.layout.activity_pic_motion, null), null);
        setContentView(binding.getRoot());
        // The launcher has to be registered here in onCreate. Registering once the activity has
        // started throws.
        picker = registerForActivityResult(new ActivityResultContracts.GetContent(), new a_2(this, 0));
        binding.textureCoordinateView.listener = this;
        binding.backButton.setOnClickListener(v -> finish());
        binding.selectPicButton.setOnClickListener(v -> picker.launch("image/*"));
        binding.addWallpaperButton.setOnClickListener(v -> picker.launch("image/*"));
        // Read only once. The cast drops the fraction, so a length of 12.9 gives 12, and a later
        // change to totalLength doesn't reach the ring.
        binding.playView.maxProgress = (int) binding.testSurfaceView.renderer.config.totalLength;
        binding.playView.setOnClickListener(v -> {
            // Toggles between 1 (playing) and 0. Any other state becomes 1.
            binding.playView.playState = binding.playView.playState == 1 ? 0 : 1;
            // The renderer advances progress only while this flag is true.
            binding.testSurfaceView.renderer.playing = binding.playView.playState == 1;
            binding.playView.invalidate();
        });
        binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0..100 on the bar gives 0.001..0.011 of a cycle per frame.
                binding.testSurfaceView.renderer.config.speed = 0.001f + progress / 10000f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.dragDownPanel.setOnClickListener(v -> slidePanel(true));
        binding.dragUpPanel.setOnClickListener(v -> slidePanel(false));
        // The screen opens on the picker; cancelling it closes the screen (see a_2).
        if (savedInstanceState == null) {
            picker.launch("image/*");
        }
    }

    // Slides the bottom panel out of sight (hide) or back; PicMotionUpdateListener moves it.
    private void slidePanel(boolean hide) {
        // A repeated tap on the same handle starts no second animation.
        if (panelHidden == hide) {
            return;
        }
        panelHidden = hide;
        // Hiding runs from 0 to 1 and showing from 1 to 0, so the value is how far out the panel
        // is.
        ValueAnimator animator = hide ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new PicMotionUpdateListener(this, 1));
        animator.start();
    }

    @Override
    public void onCoordinatesChanged() {
        // Each new point sends the picture and all the points to the GL thread again.
        binding.testSurfaceView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView has to be told about resume and pause so it can restart and stop its
        // render thread.
        binding.testSurfaceView.onResume();
        // Restarts the progress ring. onPause removes it so it doesn't run while the screen is
        // away.
        handler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        // The ring stops before the surface pauses.
        handler.removeCallbacks(progressRunnable);
        binding.testSurfaceView.onPause();
        super.onPause();
    }
}
