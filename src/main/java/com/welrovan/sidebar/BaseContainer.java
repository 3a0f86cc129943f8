package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the sidebar's card views (battery, memory, calendar): a frame each card inflates its own
 * layout into, so the card can sit in any holder's container.
 */
public class BaseContainer extends FrameLayout {

    /**
     * Takes an AttributeSet so cards can be inflated from XML.
     */
    public BaseContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
