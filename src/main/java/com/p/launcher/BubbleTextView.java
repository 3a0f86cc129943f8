package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * An app icon with its label below, as the workspace, the dock and folders show it.
 */
public class BubbleTextView extends TextView implements IconCache.ItemInfoUpdateReceiver {
    /** The ruler's letters and toast at rest, and its letter under the finger. */
    public static int dimmedColor = 0xB3FFFFFF;
    public static int rulerViewHighColor = 0xFF3F7FFF;

    private final DeviceProfile mDeviceProfile;
    private CheckLongPressHelper mLongPressHelper;
    private int mBadgeCount;
    /** Where the icon is on screen, and whether it has hopped since it came into view (Launcher$3). */
    private final int[] mLocationBuffer = new int[2];
    private boolean mShakeShown;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, so sizes set below don't follow a later change of profile.
        mDeviceProfile = LauncherAppState.getIDP(context).getDeviceProfile(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // One line, cut with an ellipsis at the end when the label is too long.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeviceProfile.iconTextSizePx);
        // The shadow keeps the label readable over any wallpaper.
        setShadowLayer(4f, 0f, 1f, 0x99000000);
        setCompoundDrawablePadding(mDeviceProfile.iconDrawablePaddingPx);
    }

    /**
     * The helper times long presses and calls the listener, so the view's own long click (which
     * would fire a second time) stays off.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Each call replaces the helper, and a null listener still gets one.
        mLongPressHelper = new CheckLongPressHelper(this, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The TextView's own press and click handling runs first, whatever the helper does.
        boolean result = super.onTouchEvent(ev);
        if (mLongPressHelper != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLongPressHelper.postCheckForLongPress();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move that stays within the view's bounds keeps the timer; leaving them, or
                    // lifting or cancelling, stops it.
                    if (ev.getX() < 0 || ev.getY() < 0 || ev.getX() > getWidth() || ev.getY() > getHeight()) {
                        mLongPressHelper.cancelLongPress();
                    }
                    break;
                default:
                    mLongPressHelper.cancelLongPress();
                    break;
            }
        }
        return result;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        if (mLongPressHelper != null) {
            mLongPressHelper.cancelLongPress();
        }
    }

    @Override
    public void reapplyItemInfo(ItemInfoWithIcon info) {
        // Only ShortcutInfo is expected; any other ItemInfoWithIcon fails this cast.
        applyFromShortcutInfo((ShortcutInfo) info);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        FastBitmapDrawable icon = new FastBitmapDrawable(info.iconBitmap);
        // Drawn at the profile's icon size, whatever the bitmap's own size.
        icon.setBounds(0, 0, mDeviceProfile.iconSizePx, mDeviceProfile.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
        applyBadgeState(info, false);
    }

    /** Takes the item's notification count from the launcher and shows it on the icon. */
    public void applyBadgeState(ItemInfo itemInfo, boolean animate) {
        // Outside a Launcher, or before it has a popupDataProvider, the count is 0 and no badge is
        // drawn.
        com.p.launcher.badge.BadgeInfo badgeInfo = getContext() instanceof Launcher
                && ((Launcher) getContext()).popupDataProvider != null
                ? ((Launcher) getContext()).popupDataProvider.getBadgeInfoForItem(itemInfo) : null;
        mBadgeCount = badgeInfo == null ? 0 : badgeInfo.getNotificationCount();
        invalidate();
    }

    static int[] getLocationBuffer(BubbleTextView view) {
        return view.mLocationBuffer;
    }

    static boolean isShakeShown(BubbleTextView view) {
        return view.mShakeShown;
    }

    static void setShakeShown(BubbleTextView view, boolean shown) {
        view.mShakeShown = shown;
    }

    /** Shows the item again after its app changed (a new icon or label); a changed state fades in. */
    public void applyPromiseState(boolean promiseStateChanged) {
        if (getTag() instanceof ShortcutInfo) {
            applyFromShortcutInfo((ShortcutInfo) getTag());
        }
        if (promiseStateChanged) {
            // Fades in from transparent over 150 ms.
            setAlpha(0f);
            animate().alpha(1f).setDuration(150);
        }
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount > 0) {
            // At the icon's top right corner, the icon being centred above the label.
            float radius = mDeviceProfile.iconSizePx / 6f;
            float cx = (getWidth() + mDeviceProfile.iconSizePx) / 2f - radius / 2;
            // Scroll is added so the badge stays put on a canvas drawn in scrolled coordinates.
            com.p.launcher.badge.BadgeInfo.drawBadge(canvas, mBadgeCount, cx + getScrollX(), getPaddingTop() + radius / 2 + getScrollY(), radius);
        }
    }
}
