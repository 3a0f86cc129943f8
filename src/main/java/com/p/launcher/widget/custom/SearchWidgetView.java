/*
 * A search bar view that inflates a layout holding three alternative contents: a bar with logo and
 * mic, a date pill, and a borderless box. It shows the one picked by the stored shape preference.
 * setSearchStyle reads the shape, color and logo preferences and swaps the visible content. It
 * runs after inflation and again whenever a "search_style_action" broadcast arrives. Shapes 3 and
 * 4 show the date, which TimeChangeNotifier callbacks keep current. Clicks go to the launcher's
 * search, voice search, the calendar or the apps view, and long clicks are refused while the
 * desktop lock applies.
 */
package com.p.launcher.widget.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.launcher.TimeChangeListener;
import app.launcher.TimeChangeNotifier;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;
import com.p.launcher.qsb.QsbWidgetHostView;
import com.p.launcher.setting.SearchDrawable;
import com.p.launcher.theme.LauncherThemeUtil;
import com.p.launcher.util.UIUtils;

import java.util.Objects;

import java.util.Calendar;

public class SearchWidgetView extends FrameLayout implements View.OnClickListener,
        View.OnLongClickListener, TimeChangeListener {

    /**
     * Background built in setSearchStyle from the current shape, color and logo; both the bar
     * content and the date pill background use it.
     */
    private SearchDrawable mDrawable;
    /**
     * Date text views that updateTime fills; mDay being null means inflation has not run yet.
     */
    private TextView mDay, mYear;
    /**
     * Preference values cached by setSearchStyle. mLogo indexes mLogoIds and mVoiceIds, and mShape
     * picks which content is visible.
     */
    private int mColor, mShape, mLogo;
    private View mSearchContent, mSearchLogo, mPixelContent, mPixelBg,
            mPixelDate, mSearchNoBgContent;
    private ImageView mSearchVoice, mSearchNoBgLogo, mSearchNoBgVoice, mSearchNoBgBox;
    /**
     * Resource ids read from the pref_search_logo and pref_mic_logo arrays in onFinishInflate.
     * mLogo must be a valid index into both, or the lookups throw ArrayIndexOutOfBoundsException.
     */
    private int[] mLogoIds, mVoiceIds;
    /**
     * Set only after a successful registration and cleared only after a successful unregistration,
     * so the receiver is never registered twice.
     */
    private boolean isRegisterSearchBR;

    private final BroadcastReceiver mSearchStyleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The restyle is posted to the view's message queue so it runs on the UI thread after
            // any work in progress.
            post(() -> {
                SearchWidgetView.applySearchStyle(SearchWidgetView.this, context);
                SearchWidgetView.this.invalidate();
                SearchWidgetView.this.invalidate();
            });
        }
    };

    /**
     * Logos 0, 2 and 4 are skipped. Any other logo resolves its logo and mic drawables and tints
     * them grey.
     */
    private void resetDrawable(Context context) {
        if (mLogo == 0 || mLogo == 2 || mLogo == 4) {
            // 使用主题设置
        } else {
            int res;
            // Logo 6 uses the small search logo unless the shape is 3 or 4, where it takes its own
            // array entry; for example, logo 6 on shape 1 gives search_logo_small.
            if (mLogo == 6 && mShape != 3 && mShape != 4) {
                res = R.drawable.search_logo_small;
            } else {
                res = mLogoIds[mLogo];
            }
            Drawable logo = ContextCompat.getDrawable(context, res);
            Drawable voice = ContextCompat.getDrawable(context, mVoiceIds[mLogo]);
            Drawable logoIcon = DrawableCompat.wrap(logo);
            DrawableCompat.setTint(logoIcon, 0xFFBDBDBD);
            Drawable micIcon = DrawableCompat.wrap(voice);
            DrawableCompat.setTint(micIcon, 0xFFBDBDBD);
        }
    }

    /**
     * Returns early until onFinishInflate has found the views. The shape defaults to 1, the color
     * to search_bar_default_color and the logo to 0.
     */
    private void setSearchStyle(Context context) {
        if (mSearchContent == null) {
            return;
        }

        mShape = WallpaperUtils.getIntCustomDefault(context, 1, "ui_desktop_search_bar_background");
        mColor = WallpaperUtils.getIntCustomDefault(context, getResources().getColor(R.color.search_bar_default_color), "ui_desktop_search_bar_color");

        // Adapter themes take the search bar color from the icon cache
        String theme = LauncherThemeUtil.getThemePackageName(context, false);
        if (TextUtils.equals(theme, "com.oro.launcher.wallpaper_adapter_samsung") || TextUtils.equals(theme, "com.oro.launcher.wallpaper_adapter_ios")
                || TextUtils.equals(theme, "com.oro.launcher.wallpaper_adapter_circle") || TextUtils.equals(theme, "com.oro.launcher.wallpaper_adapter_native")) {
            int color = LauncherAppState.getInstance(context).getIconCache().getColorBg();
            // An icon cache color of opaque white keeps the stored preference color.
            if (color != 0xFFFFFFFF) {
                mColor = color;
            }
        }

        mLogo = WallpaperUtils.getIntCustomDefault(context, 0, "ui_desktop_search_bar_logo");
        // The drawable is built after the theme override, so an adapter theme's color reaches the
        // background.
        mDrawable = new SearchDrawable(context, mShape, mColor, mLogo);
        // All three contents are hidden first and at most one is shown, so a change of shape never
        // leaves two visible. A shape outside 0 to 5 leaves all three hidden.
        mSearchContent.setVisibility(GONE);
        mPixelContent.setVisibility(GONE);
        mSearchNoBgContent.setVisibility(GONE);

        if (mShape == 0 || mShape == 1 || mShape == 2) {
            resetDrawable(context);
            mSearchContent.setVisibility(VISIBLE);
            mSearchContent.setBackground(mDrawable);
            if (mLogo == 6) {
                mSearchLogo.setBackground(ContextCompat.getDrawable(context, R.drawable.search_logo_small));
            } else {
                mSearchLogo.setBackground(ContextCompat.getDrawable(context, mLogoIds[mLogo]));
            }
            mSearchVoice.setImageResource(mVoiceIds[mLogo]);
        } else if (mShape == 3 || mShape == 4) {
            if (mShape == 3) {
                // Shape 3 resizes the pill: logos 2 to 5 get a 100 dp width and the rest 80 dp,
                // both 50 dp high. Logo 3 therefore gives a 100 dp by 50 dp pill.
                ViewGroup.LayoutParams params = mPixelBg.getLayoutParams();
                if (mLogo >= 2 && mLogo <= 5) {
                    params.width = Utilities.pxFromDp(100, getResources().getDisplayMetrics());
                } else {
                    params.width = Utilities.pxFromDp(80, getResources().getDisplayMetrics());
                }
                params.height = Utilities.pxFromDp(50, getResources().getDisplayMetrics());
                mPixelBg.setLayoutParams(params);
            }
            resetDrawable(context);
            mPixelContent.setVisibility(VISIBLE);
            mPixelBg.setBackground(mDrawable);
            // Registering here covers a switch into a date shape by broadcast, and updateTime
            // fills the text at once instead of waiting for a time change.
            TimeChangeNotifier.register(getContext(), this);
            updateTime();
        } else if (mShape == 5) {
            // An out-of-range logo leaves the images as they were, but the borderless content is
            // still shown.
            if (mLogo < mLogoIds.length && mLogo < mVoiceIds.length) {

                Drawable resLogo = ContextCompat.getDrawable(context, mLogoIds[mLogo]);
                Drawable resVoice = ContextCompat.getDrawable(context, mVoiceIds[mLogo]);
                // Logos 0, 2 and 4 keep their own colors on the colored box; all other logos, and
                // the box, are tinted with mColor.
                if (mLogo == 0 || mLogo == 2 || mLogo == 4) {
                    // 使用主题设置
                    mSearchNoBgBox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.search_no_bg_color_box));
                    mSearchNoBgLogo.setImageDrawable(resLogo);
                    mSearchNoBgVoice.setImageDrawable(resVoice);
                } else {
                    Drawable resBox = ContextCompat.getDrawable(context, R.drawable.search_no_bg_box);
                    Drawable normalLogo = DrawableCompat.wrap(resLogo);
                    DrawableCompat.setTint(normalLogo, mColor);
                    Drawable normalVoice = DrawableCompat.wrap(resVoice);
                    DrawableCompat.setTint(normalVoice, mColor);
                    Drawable normalBox = DrawableCompat.wrap(resBox);
                    DrawableCompat.setTint(normalBox, mColor);

                    mSearchNoBgLogo.setImageDrawable(normalLogo);
                    mSearchNoBgVoice.setImageDrawable(normalVoice);
                    mSearchNoBgBox.setImageDrawable(normalBox);
                }
            }
            mSearchNoBgContent.setVisibility(VISIBLE);
        }
    }

    public SearchWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Removes any children declared in XML, so only the inflated layout remains. The layout is
        // inflated without attaching so that it can be styled before addView.
        removeAllViews();
        int layoutId = QsbWidgetHostView.sLayoutId;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qsb_search, this, false);

        // Entries that are not resources give 0. The TypedArray is recycled once the ids are
        // copied out.
        TypedArray logoIds = getResources().obtainTypedArray(R.array.pref_search_logo);
        int[] ids = new int[logoIds.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = logoIds.getResourceId(i, 0);
        }
        logoIds.recycle();
        mLogoIds = ids;

        TypedArray voiceIds = getResources().obtainTypedArray(R.array.pref_mic_logo);
        ids = new int[voiceIds.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = voiceIds.getResourceId(i, 0);
        }
        voiceIds.recycle();
        mVoiceIds = ids;

        mSearchContent = view.findViewById(R.id.search_content);
        mSearchLogo = view.findViewById(R.id.search_button);
        mSearchVoice = view.findViewById(R.id.voice_button);
        mPixelContent = view.findViewById(R.id.search_g_content);
        mPixelBg = view.findViewById(R.id.search_g);
        mPixelDate = view.findViewById(R.id.search_date);
        mDay = view.findViewById(R.id.month_day);
        mYear = view.findViewById(R.id.year_week);

        mSearchNoBgContent = view.findViewById(R.id.search_no_bg_content);
        mSearchNoBgLogo = view.findViewById(R.id.search_no_bg_logo);
        mSearchNoBgVoice = view.findViewById(R.id.search_no_bg_voice);
        mSearchNoBgBox = view.findViewById(R.id.search_no_bg_box);

        mSearchContent.setOnClickListener(this);
        mSearchContent.setOnLongClickListener(this);
        mSearchVoice.setOnClickListener(this);
        mPixelContent.setOnLongClickListener(this);
        mPixelBg.setOnLongClickListener(this);
        mPixelBg.setOnClickListener(this);
        mPixelDate.setOnClickListener(this);
        mPixelDate.setOnLongClickListener(this);

        mSearchNoBgContent.setOnLongClickListener(this);
        mSearchNoBgLogo.setOnClickListener(this);
        mSearchNoBgVoice.setOnClickListener(this);
        mSearchNoBgBox.setOnClickListener(this);

        // This must follow the findViewById calls, because setSearchStyle hides and shows those
        // views.
        setSearchStyle(getContext());
        addView(view);
        registerSearchStyleReceiver();

        // Time updates are needed only for the date-showing shapes 3 and 4. Later switches to
        // those shapes register in setSearchStyle.
        int style = WallpaperUtils.getIntCustomDefault(getContext(), 1,
                "ui_desktop_search_bar_background");
        // Reads the stored preference with the same default of 1 that setSearchStyle uses.
        if (style == 3 || style == 4) {
            TimeChangeNotifier.register(getContext(), this);
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver. If
     * registration throws, the flag stays false so a later call tries again.
     */
    private void registerSearchStyleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("search_style_action");
        try {
            if (!isRegisterSearchBR) {
                ContextCompat.registerReceiver(getContext(), mSearchStyleReceiver, filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
                isRegisterSearchBR = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach unregistered both, so a widget moved on the pages registers them again;
        // TimeChangeNotifier keeps each listener once.
        registerSearchStyleReceiver();
        // Uses the shape cached by the last setSearchStyle call.
        if (mShape == 3 || mShape == 4) {
            TimeChangeNotifier.register(getContext(), this);
        }
    }

    /**
     * Calendar months are 0-based and DAY_OF_WEEK runs from 1 (Sunday) to 7, so months[month] and
     * weeks[week - 1] index the arrays directly; a Sunday in January gives weeks[0] and months[0].
     * Shape 3 uses the full names and shape 4 the short ones.
     */
    private void updateTime() {
        if (mDay == null) return;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String yearStr, dayMonthStr;
        if (mShape == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            dayMonthStr = String.format(getResources().getString(
                    R.string.month_and_day), months[month], day);
            yearStr = String.format(getResources().getString(
                    R.string.week_and_year), weeks[week - 1], year);
        } else if (mShape == 4) {
            String[] weeks = getResources().getStringArray(R.array.first_weeks);
            String[] months = getResources().getStringArray(R.array.short_months);
            dayMonthStr = String.format(getResources().getString(
                    R.string.week_and_day), weeks[week - 1], day);
            yearStr = String.format(getResources().getString(
                    R.string.year_and_month), year, months[month]);

        } else {
            // Any other shape sets both texts to null, which clears them.
            yearStr = null;
            dayMonthStr = null;
        }

        mDay.setText(dayMonthStr);
        mYear.setText(yearStr);
    }

    @Override
    public void onClick(View view) {
        Objects.toString(view);
        // The search bar, the pill and the borderless logo all open the launcher search with an
        // empty query.
        if (view.getId() == R.id.search_content || view.getId() == R.id.search_g ||
        view.getId() == R.id.search_no_bg_logo) {
            Launcher.getLauncher(view.getContext()).startSearch("", false, null,
                    true);
        } else if (view.getId() == R.id.voice_button ||
                view.getId() == R.id.search_no_bg_voice ||
                view.getId() == R.id.search_no_bg_voice) {
            Launcher launcher = Launcher.getLauncher(view.getContext());
            launcher.startVoice();
        } else if (view.getId() == R.id.search_date) {
            try {
                // Opens the calendar content URI with the "time/epoch" type. If startActivity
                // throws, for example because no activity handles the intent, the exception is
                // printed and the click does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = "time/epoch";
                Uri uri = Uri.parse("content://com.android.calendar/");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, type);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.search_no_bg_box) {
            // The borderless box opens the apps view instead of search.
            Launcher.getLauncher(view.getContext()).showAppsView(true, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Launcher launcher = Launcher.getLauncher(v.getContext());
        // When the lock preference is set and UIUtils.isUnlockOver5Minute holds, the lock dialog
        // is shown and false is returned; otherwise the long click is consumed by returning true.
        if (WallpaperUtils.getBooleanCustomDefault(launcher, "ui_desktop_lock_desktop", false)
                && UIUtils.isUnlockOver5Minute()) {
            UIUtils.showDesktopLockDialog(launcher);
            return false;
        }
        v.getGlobalVisibleRect(new Rect());
        return true;
    }

    /**
     * Static entry used by the receiver's posted runnable to restyle the view.
     */
    public static void applySearchStyle(SearchWidgetView widget,
                                        Context context) {
        widget.setSearchStyle(context);
    }

    /**
     * Does nothing; the date text changes only through onTimeChange and onDateChange.
     */
    @Override
    public void onTimeTick() {

    }

    @Override
    public void onTimeChange() {
        // Reads the stored preference afresh instead of mShape, so the text updates only while the
        // saved shape shows a date.
        int style = WallpaperUtils.getIntCustomDefault(getContext(), 1,
                "ui_desktop_search_bar_background");
        if (style == 3 || style == 4) {
            updateTime();
        }
    }

    @Override
    public void onDateChange() {
        // A date change refreshes the text in the same way as a time change.
        onTimeChange();
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared only when unregistering succeeds; a failure leaves it set and prints
        // the exception.
        if (isRegisterSearchBR && mSearchStyleReceiver != null) {
            try {
                getContext().unregisterReceiver(mSearchStyleReceiver);
                isRegisterSearchBR = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called on every detach, whatever the shape, to pair with the registrations made in
        // onFinishInflate, setSearchStyle and onAttachedToWindow.
        TimeChangeNotifier.unregister(this);
    }
}
