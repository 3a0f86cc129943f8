package com.tortadex.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tortadex.views.AutoLineBreakLayout;
import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.sidebar.ToolsClickListener;

import tagsearch.TagClickHandler;

/**
 * Shows one parallax wallpaper of the online list full screen (from the wallpaper carousel
 * widget). The item travels as its name, preview address and tags; a tapped tag opens the live
 * wallpapers' keyword search with it (ToolsClickListener's tag kind, through TagClickHandler).
 */
public class PreviewActivity extends AppCompatActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PREVIEW = "preview";
    public static final String EXTRA_TAGS = "tags";

    public static void start(Context context, WallpaperItem item) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_NAME, item.name);
        intent.putExtra(EXTRA_PREVIEW, item.preview);
        // This is read back with getStringArrayExtra, which gives null unless the value is a
        // String[]. In that case no tags are shown.
        intent.putExtra(EXTRA_TAGS, item.tabs);
        // The carousel's context is the launcher or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout root = new FrameLayout(this);
        root.addView(preview);
        AutoLineBreakLayout tags = new AutoLineBreakLayout(this, null);
        tags.delegate = new TagClickHandler(this);
        String[] words = getIntent().getStringArrayExtra(EXTRA_TAGS);
        // With no tags, only the picture is shown.
        if (words != null) {
            for (String word : words) {
                TextView tag = new TextView(this);
                tag.setText(word);
                tag.setTextColor(Color.WHITE);
                // The 0x99 alpha puts a translucent black behind the white text.
                tag.setBackgroundColor(0x99000000);
                // Padding is in raw pixels, so tags look smaller on denser screens.
                tag.setPadding(24, 12, 24, 12);
                // The last kind of ToolsClickListener: a tag of the layout, searched for.
                tag.setOnClickListener(new ToolsClickListener(6, tags, word));
                tags.addView(tag);
            }
        }
        // Added after the picture, so the tags draw over it along the bottom.
        root.addView(tags, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_PREVIEW)).into(preview);
    }
}
