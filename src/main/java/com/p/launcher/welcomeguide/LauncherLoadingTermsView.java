package com.p.launcher.welcomeguide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The terms screen a new user sees over the launcher on first start; agreeing (its ripple button's
 * completed ripple) leads on to the quick setting guide.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the quick setting guide and takes the terms screen away, as it is agreed now. */
    public static void startQuickSettingForNewUser(LauncherLoadingTermsView view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, QuickSettingActivity.class));
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
