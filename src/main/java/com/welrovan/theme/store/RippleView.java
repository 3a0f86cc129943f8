package com.welrovan.theme.store;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.theme.task.CompletionCallback;

/**
 * A store tab's touch area: it shows the platform ripple and tells its completionCallback when
 * it was clicked, which the tab strip uses to select that tab's page.
 */
public class RippleView extends FrameLayout implements View.OnClickListener {
    public CompletionCallback completionCallback;

    public RippleView(Context context) {
        // Used by tabs built in code, where there are no attributes.
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform ripple is the foreground, so it draws over the tab title.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no callback set, a tap only shows the ripple.
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
