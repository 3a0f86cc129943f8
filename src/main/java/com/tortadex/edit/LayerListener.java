package com.tortadex.edit;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Closes the layer sheet once it is swiped away, so no empty dialog stays over the editor.
 */
public final class LayerListener extends BottomSheetBehavior.BottomSheetCallback {
    public final EffectConfigSheet sheet;

    public LayerListener(EffectConfigSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // The isAdded check skips a sheet that is already detached. State loss is allowed because
        // the swipe can end after the host has saved its state.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && sheet.isAdded()) {
            sheet.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
