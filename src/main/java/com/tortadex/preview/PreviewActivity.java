package com.tortadex.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tortadex.wallpaper.WallpaperItem;

/**
 * Shows one parallax wallpaper of the online list full screen (from the wallpaper carousel
 * widget). The item travels as its name and preview address.
 */
public class PreviewActivity extends AppCompatActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PREVIEW = "preview";

    public static void start(Context context, WallpaperItem item) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_NAME, item.name);
        intent.putExtra(EXTRA_PREVIEW, item.preview);
        // The carousel's context is the launcher or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(preview);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_PREVIEW)).into(preview);
    }
}
