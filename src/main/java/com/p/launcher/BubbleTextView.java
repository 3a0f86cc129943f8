package com.p.launcher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its label below, as the workspace, the dock and folders show it.
 */
public class BubbleTextView extends TextView {
    private final DeviceProfile mDeviceProfile;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeviceProfile = LauncherAppState.getIDP(context).getDeviceProfile(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeviceProfile.iconTextSizePx);
        // The shadow keeps the label readable over any wallpaper.
        setShadowLayer(4f, 0f, 1f, 0x99000000);
        setCompoundDrawablePadding(mDeviceProfile.iconDrawablePaddingPx);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        FastBitmapDrawable icon = new FastBitmapDrawable(info.iconBitmap);
        icon.setBounds(0, 0, mDeviceProfile.iconSizePx, mDeviceProfile.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }
}
