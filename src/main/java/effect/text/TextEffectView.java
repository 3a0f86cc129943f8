/*
 * Draws the current time in bold white centred text a quarter of the way down, sized to a quarter
 * of the width. draw stores what it painted in shownTime, and isAnimated asks for a frame only
 * when the freshly formatted time differs.
 */
package effect.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import com.tortadex.JalraRoItem;

import java.util.Calendar;

import jalraro.view.CanvasEffectView;

/**
 * The clock effect: the time in large digits across the upper part of the screen, repainted when
 * the minute changes.
 */
public final class TextEffectView extends CanvasEffectView {
    public JalraRoItem item;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String shownTime;

    public TextEffectView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(8f, 0f, 2f, 0x66000000);
    }

    public String currentTime() {
        // The pattern follows the system 12 or 24 hour setting; the 12 hour form has no leading
        // zero.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return DateFormat.format(pattern, Calendar.getInstance()).toString();
    }

    @Override
    public boolean isAnimated() {
        // Before the first draw shownTime is null, so this returns true and the first frame gets
        // painted.
        return !currentTime().equals(shownTime);
    }

    @Override
    public void draw(Canvas canvas) {
        shownTime = currentTime();
        int width = canvas.getWidth();
        paint.setTextSize(width / 4f);
        canvas.drawText(shownTime, width / 2f, canvas.getHeight() / 4f, paint);
    }
}
