package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.b;

import java.util.ArrayList;

import feedback.chat.ChatListAdapter;
import iconpack.IconEntry;

/**
 * The icon chooser: lists every icon of one installed icon pack, rows of five under the pack's
 * category headers, with the pack's own icon for the app first; a tap returns the picked icon.
 * The pack is read off the UI thread by the dispatch runnable b (its icon-pack branch).
 */
public class ChangeIconSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /** The icon pack's package name. */
    public static final String EXTRA_ICON_PACK = "icon_pack";
    /** The app whose icon is being changed, as a ComponentName. */
    public static final String EXTRA_COMPONENT = "component";
    /** Result: the picked drawable's resource id in the icon pack. */
    public static final String EXTRA_ICON_RES_ID = "icon_res_id";

    /** What the chooser is opened for; 0 changes one app's icon. */
    public static int sMode;

    public IconEntry iconPack = new IconEntry();
    public String iconPackPackageName;
    public String iconPackName;
    public Resources iconPackResources;
    public ComponentName componentName;
    public ComponentName currentComponent;
    public ArrayList iconNames;
    public ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconPackPackageName = getIntent().getStringExtra(EXTRA_ICON_PACK);
        // getIdentifier in onClick takes this as the package holding the drawables.
        iconPackName = iconPackPackageName;
        componentName = getIntent().getParcelableExtra(EXTRA_COMPONENT);
        currentComponent = componentName;
        try {
            // If the pack can no longer be loaded, the chooser ends with RESULT_CANCELED.
            iconPackResources = getPackageManager().getResourcesForApplication(iconPackPackageName);
        } catch (Exception e) {
            finish();
            return;
        }
        ListView list = new ListView(this);
        adapter = new ChatListAdapter(this, this);
        list.setAdapter(adapter);
        setContentView(list);
        // Any kind outside b's own cases runs its icon-pack loader.
        new Thread(new b(25, this, new ArrayList())).start();
    }

    /** A tapped icon carries its resource id as its tag; the leading app icon has none. */
    @Override
    public void onClick(View view) {
        int resId;
        if (view.getTag() != null) {
            // Tags must be decimal strings, otherwise parseInt throws NumberFormatException.
            resId = Integer.parseInt((String) view.getTag());
        } else {
            // The app's own icon is looked up by the full ComponentName.toString() key, and a
            // missing entry gives 0.
            String name = iconPack.drawableMap.get(currentComponent.toString());
            resId = name == null ? 0 : iconPackResources.getIdentifier(name, "drawable", iconPackName);
        }
        // getIdentifier returns 0 for a missing drawable. In that case nothing is returned and the
        // chooser stays open.
        if (resId <= 0) {
            return;
        }
        // The pack and the component are sent back so the caller can apply the icon without
        // keeping any state.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ICON_PACK, iconPackPackageName)
                .putExtra(EXTRA_COMPONENT, componentName)
                .putExtra(EXTRA_ICON_RES_ID, resId));
        finish();
    }
}
