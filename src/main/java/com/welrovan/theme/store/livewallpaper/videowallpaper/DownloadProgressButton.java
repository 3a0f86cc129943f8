package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The video preview's download button: a rounded bar with its text (currentText) that fills up
 * with the download's progress while state is 1.
 */
public class DownloadProgressButton extends View {
    public String currentText = "";
    /** Whether a tap may start a download; the preview's click handler decides from isVideoReady. */
    public boolean canLoad;
    /** 0 idle, 1 downloading. */
    public int state;
    /** Running animations of the button, ended when a download starts. */
    public ArrayList<ValueAnimator> animators = new ArrayList<>();
    public float progress;
    /** Where an animated progress (ButtonAnimListener kind 0) is heading. */
    public float targetProgress;
    /**
     * The three waiting dots drawn in place of the text while one of the animators runs: each
     * dot's vertical offset in pixels (ButtonYAnimListener) and its alpha, 0 to 1
     * (ButtonZAnimListener).
     */
    public final float[] dotOffsetsY = new float[3];
    public final float[] dotAlphas = {1f, 1f, 1f};
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFF3D7BF7);
        if (state == 1) {
            // The part still to come is drawn faded.
            paint.setAlpha(90);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            paint.setAlpha(255);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, paint);
            canvas.restore();
        } else {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        paint.setColor(Color.WHITE);
        boolean waiting = false;
        for (ValueAnimator animator : animators) {
            waiting |= animator != null && animator.isRunning();
        }
        if (state != 1 && waiting) {
            float dot = 3 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < dotOffsetsY.length; i++) {
                paint.setAlpha(Math.round(255 * dotAlphas[i]));
                canvas.drawCircle(getWidth() / 2f + (i - 1) * dot * 4, getHeight() / 2f + dotOffsetsY[i], dot, paint);
            }
            paint.setAlpha(255);
            return;
        }
        String text = state == 1 ? Math.round(progress) + "%" : currentText;
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
