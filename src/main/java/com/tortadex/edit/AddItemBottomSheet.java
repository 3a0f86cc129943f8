/*
 * Bottom sheet with six ways to add media; each tap starts a picker for its choice, then dismisses
 * the sheet. The image and single-GIF choices reuse the photo picker launcher that LaunchRegistry
 * holds for the EditActivity, and store a result callback on that same PickerHolder. GIF folders
 * and videos open gallery selector activities for a result. Parallax opens the system document
 * tree picker. The host activity tells the results apart by their distinct request codes.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import callback.BillingUpdateListener;

import app.databinding.AddMediaBinding;
import app.launcher.UiUtils;
import app.picker.LaunchRegistry;
import app.picker.PickerHolder;
import app.wrapper.TypedDelegate;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.plauncher.R;

public class AddItemBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public AddMediaBinding binding;

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself from
        // onCreateView.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.base_add_item_bottom_layout, viewGroup, false);
        this.binding.addImageText.setOnClickListener(this);
        this.binding.addGifFileText.setOnClickListener(this);
        this.binding.addGifFolderText.setOnClickListener(this);
        this.binding.addVideoText.setOnClickListener(this);
        this.binding.addParallaxText.setOnClickListener(this);
        this.binding.addVideoBgText.setOnClickListener(this);
        return this.binding.getRoot();
    }

    public void onClick(View view) {
        // Branches are chosen by comparing the clicked view's identity with the bound views.
        if (this.binding.addImageText == view) {
            if(getActivity() instanceof EditActivity){
                EditActivity activity = (EditActivity) getActivity();
                final BillingUpdateListener listener = new BillingUpdateListener(activity, 3);
                PickerHolder data = (PickerHolder) LaunchRegistry.registry.get(activity);
                // The picker launches only when UiUtils.enabledL is set and a launcher is
                // registered for this activity; otherwise the tap just dismisses the sheet.
                if (UiUtils.enabledL && data != null && data.launcher != null) {
                    data.launcher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    // Results arrive asynchronously after launch returns, so the callback placed
                    // on the holder is there when the picked image is delivered.
                    data.callback = listener;
                }
            }
        } else if (this.binding.addGifFileText == view) {
            if(getActivity() instanceof EditActivity){
                EditActivity activity = (EditActivity) getActivity();
                final TypedDelegate callback = new TypedDelegate(activity, 5);
                PickerHolder data = (PickerHolder) LaunchRegistry.registry.get(activity);
                if (UiUtils.enabledL && data != null && data.launcher != null) {
                    // SingleMimeType limits the picker to image/gif, so only one GIF file can be
                    // chosen here.
                    ActivityResultContracts.PickVisualMedia.SingleMimeType mediaType = new ActivityResultContracts.PickVisualMedia.SingleMimeType("image/gif");
                    data.launcher.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaType).build());
                    data.callback = callback;
                }
            }

        } else if (this.binding.addGifFolderText == view) {
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            // Allows up to 100 images with select-all shown and cropping off.
            intent.putExtra("max_select_count", 100);
            intent.putExtra("extra_fixed_number", false);
            intent.putExtra("extra_show_select_all", true);
            intent.putExtra("extra_enable_crop", false);
            // Started on the activity rather than the fragment, so the result goes to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 31011);
        } else if (this.binding.addVideoText == view) {
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            // The same selector serves both video choices; only the request code differs, 31010
            // here and 31030 for the background.
            intent.putExtra("max_select_count", 1);
            activity.startActivityForResult(intent, 31010);
        } else if (this.binding.addVideoBgText == view) {
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            activity.startActivityForResult(intent, 31030);
        } else if (this.binding.addParallaxText == view) {
            // OPEN_DOCUMENT_TREE lets the user choose a folder, and the result returns to the
            // hosting activity.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            ((Activity) getContext()).startActivityForResult(intent, 31027);
        }
        // Reached from every branch, including those where no picker was launched.
        dismiss();
    }

}
