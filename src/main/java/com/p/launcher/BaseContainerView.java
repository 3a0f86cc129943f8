package com.p.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;

import java.io.File;

import app.launcher.LauncherSettingsUtils;
import app.launcher.UiUtils;

/**
 * A full-screen panel over the home screen (the app drawer): a reveal view carrying the panel's
 * background under a content view carrying its lists.
 */
public abstract class BaseContainerView extends FrameLayout {
    /**
     * The panel's background: the colour of the drawer menu's background style, or for "Blur
     * wallpaper" the blurred wallpaper saved with that choice (image/blur). The text takes the
     * drawer colour (ui_drawer_color) that the menu stores beside it.
     */
    protected final Drawable mBaseDrawable;
    private View mRevealView;
    private View mContent;

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Bitmap blur = null;
        // Only this exact style name selects the blurred wallpaper; any other value, or none, uses
        // the colour.
        if (TextUtils.equals("Blur wallpaper", LauncherSettingsUtils.getDrawerBgColorStyle(context))) {
            // decodeFile returns null when the file is missing or can't be decoded, which falls
            // back to the colour.
            blur = BitmapFactory.decodeFile(new File(context.getDir("image", 0), "blur").getPath());
        }
        // Built once per view, so a changed drawer setting shows only in a newly created panel.
        mBaseDrawable = blur != null ? new BitmapDrawable(context.getResources(), blur)
                : new ColorDrawable(LauncherSettingsUtils.getDrawerBgColor(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.main_content);
        mRevealView = findViewById(R.id.reveal_view);
        // Sets the background as soon as the views are found; the layout must contain reveal_view,
        // or this call fails.
        updateBackground(0, 0, 0, 0);
    }

    public final View getContentView() {
        return mContent;
    }

    public final View getRevealView() {
        return mRevealView;
    }

    /** The view that touches on the panel's empty parts are handed to. */
    public abstract View getTouchDelegateTargetView();

    /** The voice search of the search bar's microphone; without a recogniser nothing opens. */
    public void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        UiUtils.startActivitySafely(getContext(), intent);
    }

    /** Sets the background, inset by the given amounts where the bars would cover it. */
    public void updateBackground(int left, int top, int right, int bottom) {
        // The same drawable object is set on every call.
        mRevealView.setBackground(mBaseDrawable);
    }
}
