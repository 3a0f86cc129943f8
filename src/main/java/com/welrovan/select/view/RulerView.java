package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app chooser's letter bar: the section letters top to bottom, the ones of the rows on screen
 * (firstIndex to lastIndex) drawn highlighted. Touching a letter tells the listener, which scrolls
 * the list to that section.
 */
public class RulerView extends View {
    /** One character per section; "#" collects the titles that start with no letter. */
    public String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * -1 for both ends highlights no letter, because no index i of 0 or more satisfies both tests.
     */
    public int firstIndex = -1;
    public int lastIndex = -1;
    public OnLetterTouchListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnLetterTouchListener {
        void onLetterTouched(String letter);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the height inside the padding.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length(); i++) {
            paint.setColor(i >= firstIndex && i <= lastIndex ? Color.WHITE : 0x99FFFFFF);
            // Moves the baseline by half of ascent plus descent, so each glyph is centred in its
            // slot.
            float y = getPaddingTop() + slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.substring(i, i + 1), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (height > 0 && listener != null && !letters.isEmpty()) {
                // With a height of 270 and 27 letters, a touch at y 25 gives index 2, "B".
                int index = (int) ((event.getY() - getPaddingTop()) * letters.length() / height);
                // Dragging above or below the bar keeps reporting the first or last letter.
                index = Math.max(0, Math.min(letters.length() - 1, index));
                listener.onLetterTouched(letters.substring(index, index + 1));
            }
            // DOWN is consumed even with no listener, so the MOVE events that follow still arrive.
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
