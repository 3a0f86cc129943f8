/*
 * Shows the current date in a child text view, formatted with a pattern from string resources, and
 * opens a calendar view when that date is tapped. The text is set once after inflation, then again
 * each time the notifier reports a time or date change. The view is registered with the notifier
 * only while it is attached to a window. Minute ticks and second-update requests are ignored.
 */
package com.p.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.plauncher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.launcher.TimeChangeListener;
import app.launcher.TimeChangeNotifier;

public class DigitalClockWidgetView
        extends FrameLayout
        implements View.OnClickListener, TimeChangeListener  {
    private TextView mDay;
    public DigitalClockWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalClockWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The child can only be found once inflation is done, and updateTime returns early while
        // mDay is still null.
        mDay = findViewById(R.id.digital_date);
        mDay.setOnClickListener(this);
        updateTime();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This pairs with the unregister in onDetachedFromWindow, so the notifier stops calling
        // back into a view that has left the window.
        TimeChangeNotifier.register(getContext(), this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimeChangeNotifier.unregister(this);
    }

    @Override
    public final void onClick(View view) {
        // Any failure is caught and only printed, such as ActivityNotFoundException when no app
        // handles the calendar intent, so a tap never crashes the launcher.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The flag is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("content://com.android.calendar/");
            intent.setDataAndType(uri, "time/epoch");
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTimeChange() {
        updateTime();
    }

    @Override
    public final void onDateChange() {
        updateTime();
    }

    @Override
    public final void onTimeTick() { }

    @Override
    public final void removeSecondUpdate() { }

    private void updateTime() {
        if (mDay == null) return;
        Date date = new Date();
        // A new formatter is built on every update with the current default locale, so a locale or
        // pattern change shows up at the next update.
        SimpleDateFormat newDateFormat = new SimpleDateFormat(
                getResources()
                        .getString(R.string.digital_date_format), Locale.getDefault()
        );
        String newDate = newDateFormat.format(date);
        mDay.setText(newDate);
    }
}
