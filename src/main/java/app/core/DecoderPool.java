/*
 * Wraps one untyped source object. The int constructor fills it by type code with a set, a
 * two-element int array or a deque, and leaves it null for other codes.
 */
package app.core;

import com.tortadex.PictureEffectSettingActivity;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;

import jalraro.ValueChangeListener;

public final class DecoderPool implements ValueChangeListener {
    public Object source;

    public DecoderPool(int type) {
        switch (type) {
            case 6:
                this.source = new LinkedHashSet();
                return;
            case 7:
                this.source = new int[]{360, 640};
                return;
            case 11:
                this.source = new ArrayDeque();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onValueChanged(String value) {
        // Non-numeric text throws NumberFormatException, and source must be a
        // PictureEffectSettingActivity or the cast fails.
        int parseInt = Integer.parseInt(value);
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.source;
        pictureEffectSettingActivity.effectValue = parseInt;
        pictureEffectSettingActivity.applyValue();
        return true;
    }

    /**
     * Stores the given object as is, for the value listener path.
     */
    public DecoderPool(Object source) {
        this.source = source;
    }
}
