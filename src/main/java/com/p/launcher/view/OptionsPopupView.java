package com.p.launcher.view;

/**
 * The home screen's options popup (wallpapers, widgets, settings on a long press of an empty
 * spot). Its state is kept apart from any instance, so a widget's long press can tell whether
 * the popup is already up.
 */
public class OptionsPopupView {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;

    /**
     * Static, so every instance shares it for the life of the process; it holds the last state
     * written until something sets it again.
     */
    public static int sPopupState = STATE_CLOSED;
}
