/*
 * Shows a home-screen clock widget that the user can tap to open a clock app. The widget has three
 * kinds of body: an analog clock built from bundled drawables, a fixed digital layout, or a
 * layered clock described by a cfg.json file in a per-type directory. The constructor inflates a
 * default layout chosen by launcher build flags. updateType later clears every child and rebuilds
 * the widget from a type key. The static helpers put a dial or hands on an AnalogClock through its
 * public setters on Android 12 and later, and through its private fields on older releases.
 * onMeasure keeps the analog children square.
 */
package com.p.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CollectionUtils;
import com.p.launcher.setting.LauncherPrefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.plauncher.R;
import com.lib.request.PrefUtils;
import com.lib.request.util.IOUtil;
import com.p.launcher.Launcher;
import com.p.launcher.Utilities;
import com.p.launcher.dynamicui.ExtractedColors;
import com.p.launcher.util.Themes;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.ParallaxLayout;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SamsungClockView extends BasicWidget implements View.OnClickListener {

    /**
     * Resolved once in the constructor; when it is null, onClick falls back to the SHOW_ALARMS
     * action.
     */
    private final Intent mClockIntent;
    /**
     * Also acts as a switch for onMeasure: once updateType sets it to null for a parallax or
     * digital layout, the square re-measure of the analog children is skipped.
     */
    private View analogClockContainer;
    private AnalogClock analogClock;
    private AnalogClock analogClockSecond;
    private ImageView analogBackground;
    private ImageView analogForeground;
    /**
     * Holds the key last passed to updateType, and is set even when that key is empty and no views
     * change.
     */
    public String widgetType = "";


    /**
     * Replaces the dial image from a resource. On S and later it goes through setDial with a
     * resource Icon; earlier it writes the private mDial field. Any reflection or resource failure
     * is printed and leaves the dial unchanged. A null context returns without doing anything, but
     * analogClock must be non-null.
     */
    public static void setAnalogClockDail(Context context, AnalogClock analogClock, int resId) {
        if (context == null) return;
        if (Utilities.ATLEAST_S) {
            analogClock.setDial(Icon.createWithResource(context, resId));
        } else {
            // Before Android 12 the clock drawables can only be replaced through reflection
            try {
                Field mDial = AnalogClock.class.getDeclaredField("mDial");
                mDial.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(resId);
                mDial.set(analogClock, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same two-path pattern as the dial helper, applied to the hour hand through setHourHand or
     * the private mHourHand field.
     */
    public static void setAnalogClockHour(Context context, AnalogClock analogClock, int resId) {
        if (context == null) return;
        if (Utilities.ATLEAST_S) {
            analogClock.setHourHand(Icon.createWithResource(context, resId));
        } else {
            try {
                Field mHourHand = AnalogClock.class.getDeclaredField("mHourHand");
                mHourHand.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(resId);
                mHourHand.set(analogClock, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Minute-hand variant; the pre-S path also gives the drawable bounds taken from the clock's
     * current width and height, which are both 0 before the first layout.
     */
    public static void setAnalogClockMinute(Context context, AnalogClock analogClock, int resId) {
        if (context == null) return;
        if (Utilities.ATLEAST_S) {
            analogClock.setMinuteHand(Icon.createWithResource(context, resId));
        } else {
            try {
                Field mMinuteHand = AnalogClock.class.getDeclaredField("mMinuteHand");
                mMinuteHand.setAccessible(true);
                Drawable drawable = context.getResources().getDrawable(resId);
                Rect bounds = new Rect(0,analogClock.getWidth(),analogClock.getHeight(),0);
                drawable.setBounds(bounds);
                mMinuteHand.set(analogClock, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On S and later, resId 0 removes the second hand instead of setting one. On earlier releases
     * a missing resource (resId 0, for example) is caught on its own, so the field is set to null,
     * which clears the hand instead of keeping the old one.
     */
    public static void setAnalogClockSecond(Context context, AnalogClock analogClock, int resId) {
        if (context == null) return;
        if (Utilities.ATLEAST_S) {
            if (resId == 0) {
                AnalogClockHelper.removeSecondHand(analogClock);
            } else {
                analogClock.setSecondHand(Icon.createWithResource(context, resId));
            }
        } else {
            try {
                Field mSecondHand = AnalogClock.class.getDeclaredField("mSecondHand");
                mSecondHand.setAccessible(true);
                Drawable drawable = null;
                try {
                    drawable = context.getResources().getDrawable(resId);
                } catch (Resources.NotFoundException e) {
                }
                mSecondHand.set(analogClock, drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The layout is picked by launcher build flags. Whenever the inflated layout holds
     * analog_clock_container, it must also hold the clock, second clock and background views,
     * because onMeasure measures them without null checks.
     */
    public SamsungClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Utilities.IS_RR_LAUNCHER || Utilities.IS_PARALLAX_LAUNCHER) {
            LayoutInflater.from(context).inflate(R.layout.parallax_clock_layout_21, this);
        } else if (Utilities.IS_O_LAUNCHER) {
             LayoutInflater.from(context).inflate(R.layout.parallax_clock_layout_33, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.clock_widget, this);
        }

        analogBackground = this.findViewById(R.id.analog_clock_background);
        analogForeground = this.findViewById(R.id.analog_clock_foreground);
        analogClock = this.findViewById(R.id.analog_clock);
        analogClockSecond = this.findViewById(R.id.analog_clock2_second);
        analogClockContainer = this.findViewById(R.id.analog_clock_container);
        mClockIntent = LiuDigtalClock.getClockIntent(context);
        setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        // A null clock intent means no preferred clock app was found, so the generic alarms action
        // is used instead.
        Intent intent = this.mClockIntent == null ? new Intent("android.intent.action.SHOW_ALARMS") : this.mClockIntent;
        try {
            // A failure here, for example no activity handling the intent, is swallowed, so the
            // tap simply does nothing.
            this.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is taken off each axis, and the smaller side becomes the edge of every analog
        // child. For a 400x300 spec with 10 px padding on all sides this gives 380x280, so min is
        // 280 and the four views are measured at 280x280. analogForeground is not re-measured
        // here.
        final int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        final int height = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingBottom() - this.getPaddingTop();
        int min = Math.min(width, height);
        if (analogClockContainer != null) {
            analogClockContainer.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
            analogClock.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
            analogClockSecond.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
            analogBackground.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
        }
    }
    /**
     * Loads a dial image from a file and scales it to 600x600 whatever its aspect ratio. A missing
     * file or an undecodable image leaves the current dial in place.
     */
    private static  void setAnalogClockDial(AnalogClock analogClock,File dailFile){
        if (dailFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bm = BitmapFactory.decodeFile(dailFile.getAbsolutePath(), opts);
            if (bm != null){
                Bitmap bitmap = Bitmap.createScaledBitmap(bm,600,600,true);
                if (Utilities.ATLEAST_S) {
                    analogClock.setDial(Icon.createWithBitmap(bitmap));
                } else {
                    try {
                        Field mDial = AnalogClock.class.getDeclaredField("mDial");
                        mDial.setAccessible(true);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        mDial.set(analogClock, drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Builds a layered clock from rootDir/cfg.json. The file is read whole, parsed by Gson into
     * ParallaxItemInfo entries, and each entry becomes a child of plv with a dp-based translation.
     * parentSize is the basis for both width and height. A missing, unreadable or empty file
     * leaves result empty, so no child is added.
     */
    public static void configParallaxView(Context context, int parentSize, ParallaxLayout plv, File rootDir) {
        if (context == null) return;
        int BasicSize = parentSize;
        File json = new File(rootDir, "cfg.json");
        ArrayList<ParallaxItemInfo> result = new ArrayList<>();
        if (json.exists()) {
            FileInputStream is = null;
            BufferedReader reader = null;
            // Stays empty if reading throws, which makes the parse below skip. Lines are joined
            // with no separator, which JSON tolerates.
            String content = "";
            try {
                is = new FileInputStream(json);
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                content = sb.toString();
            } catch (Exception e) {

            } finally {
                // Both the stream and the reader are closed, with failures ignored, so the file
                // handle is released on every path.
                IOUtil.closeQuietly(is);
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {

                }
            }
            if (!TextUtils.isEmpty(content)) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // ParallaxItemInfo objects and not plain maps.
                Type type = new TypeToken<ArrayList<ParallaxItemInfo>>() {
                }.getType();
                result = new Gson().fromJson(content, type);
            }
        }
        if (CollectionUtils.isNotEmpty(result)) {
            // These clocks live across loop iterations. All dial, hour, minute and second items
            // draw onto one AnalogClock, and dial_heart items onto another. The first item of each
            // kind creates the clock, primes all four drawables with ic_empty_dial, and sets view
            // so the clock is added exactly once. Later items only swap drawables on the clock
            // that already exists.
            AnalogClock dialClock = null;
            AnalogClock heartClock = null;
            for (ParallaxItemInfo item : result) {
                ParallaxLayout.ParallaxLayoutParams lp = new ParallaxLayout.ParallaxLayoutParams();
                View view = null;
                // Unknown type strings leave view null, so nothing is added for them.
                switch (item.getType()) {
                    case "tv_clock":
                        view = new TextClock(context);
                        setupChildViewInfo(BasicSize, BasicSize, item, view, rootDir, lp);
                        break;
                    case "img":
                        view = new ImageView(context);
                        // decodeFile returns null for a file it cannot read, which leaves an empty
                        // ImageView that still gets sized and added.
                        try {
                            ((ImageView)view).setImageBitmap(BitmapFactory.decodeFile(new File(rootDir, item.getRes_name()).getAbsolutePath()));
                        } catch (Exception e) {
                        }
                        setupChildViewInfo(BasicSize, BasicSize, item, view, rootDir, lp);
                        break;
                    case "dial_heart":
                        if (heartClock == null) {
                            heartClock = new AnalogClock(context);
                            setAnalogClockDail(context, heartClock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, heartClock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, heartClock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, heartClock, R.drawable.ic_empty_dial);
                            view = heartClock;
                            setupChildViewInfo(BasicSize, BasicSize, item, view, rootDir, lp);
                        }
                        // The dial is read from the file on every matching item, so when several
                        // dial_heart items appear the last one wins.
                        setAnalogClockDial(heartClock,new File(rootDir, item.getRes_name()));
                        break;
                    case "dial":
                        if (dialClock == null) {
                            dialClock = new AnalogClock(context);
                            setAnalogClockDail(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, dialClock, R.drawable.ic_empty_dial);
                            view = dialClock;
                            setupChildViewInfo(BasicSize, BasicSize, item, view, rootDir, lp);
                        }
                        setAnalogClockDial(dialClock,new File(rootDir, item.getRes_name()));
                        break;
                    case "hour":
                        // When an hour item creates the shared clock, it is sized from this item's
                        // view_info. When a minute or second item creates it, setupChildViewInfo
                        // is not called, so lp keeps its defaults.
                        if (dialClock == null) {
                            dialClock = new AnalogClock(context);
                            setAnalogClockDail(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, dialClock, R.drawable.ic_empty_dial);
                            view = dialClock;
                            setupChildViewInfo(BasicSize, BasicSize, item, view, rootDir, lp);
                        }
                        File hourFile = new File(rootDir, item.getRes_name());
                        if (hourFile.exists()) {
                            // Hand images are used at their decoded size, unlike dial images,
                            // which are scaled to 600x600.
                            Bitmap hourBitmap = BitmapFactory.decodeFile(hourFile.getAbsolutePath(),null);
                            if (hourBitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    dialClock.setHourHand(Icon.createWithBitmap(hourBitmap));
                                } else {
                                    try {
                                        Field mHourHand = AnalogClock.class.getDeclaredField("mHourHand");
                                        mHourHand.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(hourBitmap);
                                        mHourHand.set(dialClock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                    case "minute":
                        // When the clock is created here, the item's position is not applied, so
                        // the clock is added with default ParallaxLayoutParams.
                        if (dialClock == null) {
                            dialClock = new AnalogClock(context);
                            setAnalogClockDail(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, dialClock, R.drawable.ic_empty_dial);
                            view = dialClock;
                        }
                        File minuteFile = new File(rootDir, item.getRes_name());
                        if (minuteFile.exists()) {
                            Bitmap minuteBitmap = BitmapFactory.decodeFile(minuteFile.getAbsolutePath(),null);
                            if (minuteBitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    dialClock.setMinuteHand(Icon.createWithBitmap(minuteBitmap));
                                } else {
                                    try {
                                        Field mMinuteHand = AnalogClock.class.getDeclaredField("mMinuteHand");
                                        mMinuteHand.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(minuteBitmap);
                                        mMinuteHand.set(dialClock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;

                    case "second":
                        if (dialClock == null) {
                            dialClock = new AnalogClock(context);
                            setAnalogClockDail(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockHour(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockMinute(context, dialClock, R.drawable.ic_empty_dial);
                            setAnalogClockSecond(context, dialClock, R.drawable.ic_empty_dial);
                            view = dialClock;
                        }
                        File secondFile = new File(rootDir, item.getRes_name());
                        if (secondFile.exists()) {
                            Bitmap secondBitmap = BitmapFactory.decodeFile(secondFile.getAbsolutePath(),null);
                            if (secondBitmap != null) {
                                if (Utilities.ATLEAST_S) {
                                    dialClock.setSecondHand(Icon.createWithBitmap(secondBitmap));
                                } else {
                                    try {
                                        Field mSecondHand = AnalogClock.class.getDeclaredField("mSecondHand");
                                        mSecondHand.setAccessible(true);
                                        Drawable drawable = new BitmapDrawable(secondBitmap);
                                        mSecondHand.set(dialClock, drawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;
                }
                if (view != null) {
                    // tran_x and tran_y are in dp and are converted with the system density, then
                    // truncated. For example, 10 at density 2.75 gives 27.5, which becomes 27 px.
                    lp.translateX = (int) (item.getTran_x() * Resources.getSystem().getDisplayMetrics().density);
                    lp.translateY = (int) (item.getTran_y() * Resources.getSystem().getDisplayMetrics().density);
                    plv.addView(view, lp);
                }
            }
        }
    }


    /**
     * Sizes and places a child as fractions of the basic size, writing into lp and then assigning
     * it. With basic 300, width 0.5 and x 0.5 the child is 150 wide and leftMargin is
     * (300-150)*0.5 = 75, which centres it; x 0 sits at the left edge and x 1 at the right.
     * Without view_info or a position nothing is changed.
     */
    private static void setupChildViewInfo(int basicWidth, int basicHeight, ParallaxItemInfo item, View child, File rootDir, ParallaxLayout.ParallaxLayoutParams lp) {
        ViewInfo info = item.getView_info();
        Objects.toString(info);
        if (info != null && info.getPosition() != null) {
            ViewPosition position = info.getPosition();
            int menuWidth = (int) ((float) basicWidth * position.getWidth());
            int menuHeight = (int) ((float) basicHeight * position.getHeight());
            lp.height = menuHeight;
            lp.width = menuWidth;
            lp.topMargin = (int) ((float) (basicHeight - menuHeight) * position.getY());
            lp.leftMargin = (int) ((float) (basicWidth - menuWidth) * position.getX());
            child.setLayoutParams(lp);
            child.setTag(info);
            TextView tv_clock = null;
            // TextClock is a TextView, so tv_clock items get the text styling below; ImageView and
            // AnalogClock children leave tv_clock null and skip it.
            if (child instanceof TextView) {
                tv_clock = (TextView) child;
                tv_clock.setGravity(Gravity.CENTER);
            }
            // The font file is resolved against rootDir, and any load failure keeps the default
            // typeface.
            if (!TextUtils.isEmpty(info.getText_font())) {
                try {
                    Typeface typeface = Typeface.createFromFile(new File(rootDir, info.getText_font()));
                    if (typeface != null && tv_clock != null) {
                        tv_clock.setTypeface(typeface);
                    }
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(info.getText_color()) && tv_clock != null) {
                // Two or more space-separated colours mean selected then normal; only the first
                // two are used. For "#FF0000 #FFFFFF" the text is red when selected and white
                // otherwise. If either one fails to parse, both become white.
                String[] colors = info.getText_color().split(" ");
                if (colors.length > 1) {
                    int normalColor, selectColor;
                    try {
                        selectColor = Color.parseColor(colors[0]);
                        normalColor = Color.parseColor(colors[1]);
                    } catch (Exception e) {
                        normalColor = selectColor = Color.WHITE;
                    }
                    int[] colorList = new int[]{selectColor, normalColor};
                    // The empty state set matches any state, so it has to come after
                    // state_selected to act as the default.
                    int[][] stateList = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
                    tv_clock.setTextColor(new ColorStateList(stateList, colorList));
                } else {
                    // A single colour that fails to parse leaves the text colour unchanged.
                    try {
                        tv_clock.setTextColor(Color.parseColor(info.getText_color()));
                    } catch (Exception e) {

                    }
                }

            }
            if (tv_clock != null) {
                // text_size is scaled by the system density and truncated to whole pixels, so a
                // size of 0 gives 0 px text.
                tv_clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (info.getText_size() * Resources.getSystem().getDisplayMetrics().density));
                if (!TextUtils.isEmpty(info.getText())) {
                    if (tv_clock instanceof TextClock){
                        // For a TextClock the text is a time format, and it is set for both 12-
                        // and 24-hour modes so the output ignores the system setting.
                        String format = info.getText();
                        ((TextClock) tv_clock).setFormat12Hour(format);
                        ((TextClock) tv_clock).setFormat24Hour(format);
                    }else {
                        tv_clock.setText(info.getText());
                    }
                }
            }

        }
    }

    /**
     * An empty key returns before any change to the views. Otherwise all children are removed. If
     * parallax_clock_cfg/<key> exists, a layered clock is built from it. If not, the cached analog
     * references are reset and a built-in layout is chosen by key: 10 is digital, 33 has its own
     * layout, and any other key gets the analog clock.
     */
    @Override
    public final void updateType(String clockType) {
        this.widgetType = clockType;

        if (TextUtils.isEmpty(clockType)) {
            return;
        }
        File parallaxDir = PrefUtils.Companion.getDir(getContext(), "parallax_clock_cfg");
        File configClockDir = new File(parallaxDir, clockType);

        boolean hasClock = configClockDir.exists();
        // Inflating with this as the root appends children, so the old widget must be cleared
        // first.
        removeAllViews();
        if (hasClock) {
            LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_custom_view, this);
            ParallaxLayout parallax_view = findViewById(R.id.parallax_view);
            // The layered clock is laid out against the fixed dp_150 dimension, not this view's
            // measured size.
            int parallaxClockWidth = getResources().getDimensionPixelSize(R.dimen.dp_150);
            configParallaxView(getContext(),parallaxClockWidth,parallax_view,configClockDir);
            requestLayout();
        }else {
            // Only the default analog branch below assigns these again. The other branches leave
            // them null, which turns off the square re-measure in onMeasure.
            analogClockContainer = null;
            analogClock = null;
            analogClockSecond = null;
            analogBackground = null;
            if (TextUtils.equals(clockType, "clock_theme_key_10")) {
                LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_2, this);

                TextView mClockDate = findViewById(R.id.digital_clock_calendar);
                if (mClockDate != null) {
                    Context context = getContext();
                    // A result of -1 sends the colour to the fallback chain. First the stored
                    // desktop text colour (or the workspace default) is used. Then, if fixed
                    // colour mode is off, auto-fit to the wallpaper is on, and the context is the
                    // Launcher, the extracted wallpaper colour at index 3 is used.
                    int color = Themes.getDarkModeColor(context, 1);
                    if (color == -1) {
                        color = LauncherPrefs.getIntCustomDefault(context,
                                ContextCompat.getColor(context, R.color.workspace_icon_text_color),
                                "ui_desktop_text_color_dark");
                        // Follow the wallpaper colors unless a fixed color mode is enabled
                        if (!LauncherPrefs.getBooleanCustomDefault(context, "pref_enable_color_mode", false)
                                && LauncherPrefs.getBooleanCustomDefault(context, "pref_theme_desktop_auto_fit_wallpaper", true)
                                && context instanceof Launcher) {
                            ExtractedColors extractedColors = ((Launcher) context).mExtractedColors;
                            // Extracted colours can be missing; in that case, and through the
                            // default argument of getColor, the colour from the preference is
                            // kept.
                            if (extractedColors != null) {
                                color = extractedColors.getColor(3, color);
                            }
                        }
                    }
                    // Temperature text and the weather icon tint get the same colour. They are
                    // only set when the date view exists, because these calls are nested inside
                    // that check.
                    mClockDate.setTextColor(color);
                    TextView mClockTemp = findViewById(R.id.digital_clock_temperature);
                    if (mClockTemp != null) {
                        mClockTemp.setTextColor(color);
                    }
                    ImageView mImageView = findViewById(R.id.digital_clock_weather);
                    if (mImageView != null) {
                        mImageView.setColorFilter(color);
                    }
                }
            }else if (TextUtils.equals(clockType, "clock_theme_key_33")) {
                LayoutInflater.from(getContext()).inflate(R.layout.parallax_clock_layout_33, this);
            }else {
                // Any key other than 10 and 33 falls here. Theme 1 drawables go on first as the
                // defaults, and the switch below overrides them for key 1 (adding a background
                // image) and key 13. Other keys keep the theme 1 hands with no background image.
                LayoutInflater.from(getContext()).inflate(R.layout.clock_widget, this);

                analogBackground = this.findViewById(R.id.analog_clock_background);
                analogForeground = this.findViewById(R.id.analog_clock_foreground);
                analogClock = this.findViewById(R.id.analog_clock);
                analogClockSecond = this.findViewById(R.id.analog_clock2_second);
                analogClockContainer = this.findViewById(R.id.analog_clock_container);

                analogBackground.setVisibility(View.VISIBLE);
                // INVISIBLE hides the second clock but keeps its space in the layout.
                analogClockSecond.setVisibility(View.INVISIBLE);
                setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_1);
                setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_1_green);
                setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_1_green);
                setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_1);

                // Clears any background colour so only the image set below shows.
                analogBackground.setBackgroundColor(Color.TRANSPARENT);
                if (analogForeground != null) {
                    analogForeground.setVisibility(View.GONE);
                }
                switch (clockType) {
                    case "clock_theme_key_1":
                        analogBackground.setVisibility(View.VISIBLE);
                        analogBackground.setImageResource(R.drawable.clock_theme_background_def);
                        setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_1);
                        setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_1_green);
                        setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_1_green);
                        setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_1);
                        break;
                    case "clock_theme_key_13":
                        analogBackground.setVisibility(View.VISIBLE);
                        analogBackground.setBackgroundColor(Color.TRANSPARENT);
                        analogBackground.setImageResource(R.drawable.clock_theme_13_bg);
                        // The foreground view is optional in this layout, so it is shown only for
                        // key 13 and only when present.
                        if (analogForeground != null) {
                            analogForeground.setVisibility(View.VISIBLE);
                            analogForeground.setImageResource(R.drawable.clock_theme_dial_num_13);
                        }
                        setAnalogClockDail(getContext(), analogClock, R.drawable.clock_theme_dial_num_13);
                        setAnalogClockHour(getContext(), analogClock, R.drawable.clock_theme_hour_13);
                        setAnalogClockMinute(getContext(), analogClock, R.drawable.clock_theme_minute_13);
                        setAnalogClockSecond(getContext(), analogClock, R.drawable.clock_theme_second_13);
                        break;

                }
            }

        }
    }

    @Override
    public final void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // The new size options are ignored; invalidate only schedules a redraw and does not
        // request a new layout.
        this.invalidate();
    }

}
