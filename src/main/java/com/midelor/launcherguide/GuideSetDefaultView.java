package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;

import app.imageselector.HideViewAnimatorListener;
import guide.GuideAnimatorListener;
import guide.GuideTranslateUpdateListener;
import guide.GuideValueUpdateListener;

/**
 * The animated hint of the set-default guide: a finger presses on a desktop picture, drags it down
 * and lets go, over and over, so the user sees what to do on the system screen below.
 * The listeners in the guide package drive the child views; GuideAnimatorListener replays the set
 * while repeatCount allows.
 */
public class GuideSetDefaultView extends FrameLayout {
    public View desktopView;
    public View foregroundView;
    public View indicatorView;
    public AnimatorSet animatorSet;
    /** Replays left; negative replays for as long as the view is shown. */
    public int repeatCount = -1;

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        desktopView = findViewById(R.id.guide_desktop);
        foregroundView = findViewById(R.id.guide_foreground);
        indicatorView = findViewById(R.id.guide_indicator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new run, so a view shown again plays from the beginning.
        startGuide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A stopped set also stops the replays, since only its end posts the next run.
        repeatCount = 0;
        // repeatCount is zeroed before cancel(), because cancelling an AnimatorSet also reports
        // its end to its listeners. Without that, GuideAnimatorListener would start another run.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void startGuide() {
        float density = getResources().getDisplayMetrics().density;
        // Distances are in dp; at a density of 2.75, 120 dp is 330 px.
        float distance = 120 * density;

        // Press: the finger shrinks a little.
        ValueAnimator press = ValueAnimator.ofFloat(1f, 0.8f);
        press.setDuration(300);
        press.addUpdateListener(new GuideValueUpdateListener(this, 0));

        // Drag: the desktop slides down and the finger follows once it has moved a quarter of
        // the way, from where it stands.
        ValueAnimator drag = ValueAnimator.ofFloat(0f, distance);
        drag.setDuration(800);
        drag.addUpdateListener(new GuideTranslateUpdateListener(this, distance / 4, -distance / 4));
        drag.addListener(new HideViewAnimatorListener(this, 1));

        // Release: the finger steps aside.
        ValueAnimator release = ValueAnimator.ofFloat(0f, 40 * density);
        release.setDuration(300);
        release.addUpdateListener(new GuideValueUpdateListener(this, 1));

        animatorSet = new AnimatorSet();
        // One run lasts 300 + 800 + 300 = 1400 ms before the listener can replay it.
        animatorSet.playSequentially(press, drag, release);
        animatorSet.addListener(new GuideAnimatorListener(this));
        animatorSet.start();
    }
}
