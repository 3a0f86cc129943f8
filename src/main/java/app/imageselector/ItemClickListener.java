/*
 * Handles clicks in two modes. Mode 0 removes the selected image at index from the image
 * selector's lists and unselects it in the image adapter. Any other mode opens a color picker
 * seeded with the RGB light color at index and passes a ViewDelegate wrapping this listener.
 */
package app.imageselector;

import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import adapter.ImageAdapter;
import app.colorpicker.ColorPickerDialog;
import app.core.ViewDelegate;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {

    public final int type;
    /**
     * The target is an IconEntry in mode 0 and an RGBLightSettingActivity otherwise; the item is
     * the Image in mode 0.
     */
    public final Object target, item;
    public final int index;

    public ItemClickListener(Object target, int index, Object item, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
            {
                IconEntry entry = (IconEntry) target;
                try {
                    // Get the number of the selected pictures in the list
                    int size = entry.activity.selectedImages.size();
                    int position = index;
                    ImageSelectorActivity activity = entry.activity;
                    try {
                        // All removals are by position. selectedImages and sSelectedImages are
                        // guarded only against being empty, and cropItems not at all. An
                        // out-of-range position throws at the first list it reaches, and the catch
                        // ends the handler there, so removals already done stay done.
                        if (size > 0) {
                            // remove(int) drops the element at that index, not a matching object.
                            activity.selectedImages.remove(position);
                        }

                        ImageAdapter adapter = activity.imageAdapter;
                        if (adapter != null) {
                            adapter.unselectImage((Image) item);
                        }

                        ArrayList list = ImageSelectorActivity.sSelectedImages;
                        if (list.size() > 0) {
                            list.remove(position);
                        }

                        activity.cropItems.remove(position);
                        // Refreshes the selected-images list, then posts message 0 after 100 ms.
                        entry.notifyDataSetChanged();
                        activity.handler.sendEmptyMessageDelayed(0, 100);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                return;
            }
            default:
            {
                RGBLightSettingActivity activity = (RGBLightSettingActivity) target;
                // The current color at index is passed as the picker's starting color.
                ColorPickerDialog.showColorPickerDialog(activity, activity.colors[index], true, new ViewDelegate(this));
            }
        }
    }
}
