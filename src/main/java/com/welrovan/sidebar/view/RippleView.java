package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A touch area that shows the platform ripple and, once tapped, tells its
 * onRippleCompleteListener (the drawer's menu button opens its menu this way).
 */
public class RippleView extends FrameLayout implements View.OnClickListener {
    /** Told when a tap on the view is done. */
    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme's selectableItemBackground is set as the foreground, so the ripple draws over
        // the children instead of behind them.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        // The typed array is recycled only after the drawable has been read from it.
        a.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap still shows the ripple but does nothing else.
        if (onRippleCompleteListener != null) {
            onRippleCompleteListener.onComplete(this);
        }
    }
}
