/*
 * Shared click listener whose type, fixed at construction, picks the action and how object and
 * second are cast. Type 0 flips an app item's selection and refreshes the owning list. Type 1
 * moves the selected effect one step later in an edit sheet by swapping it in three parallel
 * lists. Any other type opens a store listing through a VIEW intent and then closes the given
 * dialog.
 */
package com.welrovan.sidebar;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tortadex.edit.EffectConfigSheet;
import com.tortadex.edit.LayerAdapter;
import jalraro.view.EffectHandleView;
import jalraro.view.EffectLayer;

import java.util.ArrayList;
import java.util.Collections;

import rounded.corners.roundcorner.MainActivity;

public final class SidebarClickListener implements View.OnClickListener{
    /**
     * 0 means object is IconLoadTask and second is SidebarAppItem; 1 means EffectConfigSheet and
     * LayerAdapter; any other value means MainActivity and AlertDialog.
     */
    public final int type;
    public final Object object;
    public final Object second;
    public SidebarClickListener(int type, Object object, Object second){
        this.type = type;
        this.object = object;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (type){
            case 0:
                SidebarAppItem sidebarAppItem = (SidebarAppItem)second;
                // XOR with true flips the flag.
                sidebarAppItem.selected ^= true;
                ((IconLoadTask)object).notifyDataSetChanged();
                break;
            case 1:
                EffectConfigSheet effectConfigSheet = (EffectConfigSheet)object;

                EffectHandleView selectedEffect = effectConfigSheet.selectedEffect;
                if (selectedEffect != null) {
                    int index = effectConfigSheet.effects.indexOf(selectedEffect);
                    // The move needs a following layer: with 3 layers, index 1 swaps with 2, while
                    // index 2 does nothing.
                    if (effectConfigSheet.effects.size() > 0 && index < effectConfigSheet.layerInfos.size() - 1) {
                        EffectLayer currentLayer = (EffectLayer)effectConfigSheet.layerInfos.get(index);
                        int nextIndex = index + 1;
                        EffectLayer nextLayer = (EffectLayer)effectConfigSheet.layerInfos.get(nextIndex);
                        ArrayList frames = effectConfigSheet.frames;
                        // Frame positions are looked up by identity, because frames are not kept
                        // in the same order as layerInfos and effects.
                        Collections.swap(frames, frames.indexOf(currentLayer), effectConfigSheet.frames.indexOf(nextLayer));
                        // layerInfos and effects swap the same two indexes so they stay parallel.
                        Collections.swap(effectConfigSheet.layerInfos, index, nextIndex);
                        Collections.swap(effectConfigSheet.effects, index, nextIndex);
                        ((LayerAdapter)second).notifyDataSetChanged();
                    }
                }
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welrovan.notelauncher&referrer=utm_source%3Droundcorner");
                intent.setData(uri);
                // A failure to start the activity is swallowed, so the dialog is still dismissed
                // below.
                try {
                    ((MainActivity) object).startActivity(intent);
                } catch (Exception e) {
                }
                AlertDialog dialog = (AlertDialog)second;
                if (!(dialog == null)) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
