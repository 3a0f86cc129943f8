package rounded.corners.roundcorner.Views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row that ripples when tapped and then tells its delegate, so the row's action runs once the
 * touch feedback has shown (the corner list ticks its check box this way).
 */
public class RippleView extends FrameLayout {
    public OnRippleCompleteListener delegate;

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, null));
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (delegate != null) {
            delegate.onComplete(this);
            return true;
        }
        return handled;
    }
}
