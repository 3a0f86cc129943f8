package com.p.launcher.welcomeguide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.window.embedding.a_2;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.RippleView;

/**
 * The terms screen a new user sees over the launcher on first start; agreeing (its ripple button's
 * completed ripple) leads on to the quick setting guide.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The agree button can be found only once inflation has added the children; in the
        // constructor findViewById would return null.
        super.onFinishInflate();
        ((RippleView) findViewById(R.id.launcher_terms_agree)).onRippleCompleteListener = new a_2(this, 0);
    }

    /** Opens the quick setting guide and takes the terms screen away, as it is agreed now. */
    public static void startQuickSettingForNewUser(LauncherLoadingTermsView view) {
        Context context = view.getContext();
        // The context is taken before the view is removed from its parent.
        context.startActivity(new Intent(context, QuickSettingActivity.class));
        // A view with no ViewGroup parent stays where it is; otherwise it is removed, which takes
        // the terms off the launcher.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
