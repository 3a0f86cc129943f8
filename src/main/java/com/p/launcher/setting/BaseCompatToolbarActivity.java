/*
 * Gives every screen built on this activity a toolbar laid over the top of the window. Both
 * setContentView overloads follow the same path. AppCompatActivity installs the screen's own
 * content first. Then a shared toolbar layout is inflated and added on top with addContentView.
 * The first content child is pushed down by the toolbar's minimum height, and the toolbar is
 * coloured and registered as the support action bar. onCreate turns on edge-to-edge drawing before
 * any content exists, and the home item is routed to the back action.
 */
package com.p.launcher.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.core.state.a_2;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.welrovan.plauncher.R;
import com.p.launcher.Utilities;
import com.p.launcher.util.Themes;

import app.launcher.UiUtils;

public class BaseCompatToolbarActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG;
    /**
     * Reassigned by each setContentView call, so it always refers to the toolbar added most
     * recently.
     */
    private Toolbar mToolbar;

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The decor view is passed only so the layout's root attributes resolve; attachToRoot is
        // false because addContentView below does the attaching.
        View inflate = LayoutInflater.from(this).inflate(R.layout.base_compat_activity,
                decorView, false);
        // -2 is WRAP_CONTENT for both sizes; TOP gravity pins the toolbar to the top edge of the
        // content frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.TOP;
        addContentView(inflate, layoutParams);
        mToolbar = findViewById(R.id.toolbar);
        // The minimum height is used because no layout pass has run yet, so the measured height
        // would still be 0.
        int height = mToolbar.getMinimumHeight();

        // Push the content below the toolbar
        View contentView = ((ViewGroup) inflate.getParent()).getChildAt(0);
        // addContentView places the toolbar beside the content in the same parent, so child 0 is
        // the view set by super.setContentView. For example, a 56dp minimum height turns an 8dp
        // top margin into 64dp.
        if (contentView != null) {
            ViewGroup.LayoutParams contentParamsLayout = contentView.getLayoutParams();
            // Only margin-capable params can be shifted; with any other params type the content
            // stays under the toolbar.
            if (contentParamsLayout instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) contentParamsLayout).topMargin += height;
                contentView.setLayoutParams(contentParamsLayout);
            }
            // This overload pads child 0 for system-bar insets; the View overload pads the
            // caller's view instead.
            UiUtils.setInsetsPadding(contentView, true);
        }

        // Toolbar colour
        int colorPrimary = Utilities.IS_P_LAUNCHER
                ? Themes.getAttrColor(this, R.attr.colorSurface)
                : ContextCompat.getColor(this, R.color.theme_color_primary_dark);

        if (Utilities.IS_O_LAUNCHER) {
            colorPrimary = 0xFF484158;
        }

        // Unless IS_O_LAUNCHER is set, the toolbar keeps the background defined in its layout.
        if (Utilities.IS_O_LAUNCHER) {
            mToolbar.setBackgroundColor(colorPrimary);
        }

        // This must follow the colour change, because setBackgroundColor replaces the drawable
        // that is read here.
        inflate.setBackground(mToolbar.getBackground());

        ViewCompat.setOnApplyWindowInsetsListener(inflate, new a_2(3));
        // Registering comes last, once the toolbar is attached and styled; its home item is
        // handled in onOptionsItemSelected.
        setSupportActionBar(mToolbar);
    }

    @Override
    public void setContentView(View view) {
        // Same steps as the layout-id overload, except that inset padding is applied to the passed
        // view rather than to child 0.
        super.setContentView(view);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View inflate = LayoutInflater.from(this).inflate(R.layout.base_compat_activity,
                decorView, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.TOP;
        addContentView(inflate, layoutParams);
        mToolbar = findViewById(R.id.toolbar);
        int height = mToolbar.getMinimumHeight();

        // Push the content below the toolbar
        View contentView = ((ViewGroup) inflate.getParent()).getChildAt(0);
        if (contentView != null) {
            ViewGroup.LayoutParams contentParamsLayout = contentView.getLayoutParams();
            if (contentParamsLayout instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) contentParamsLayout).topMargin += height;
                contentView.setLayoutParams(contentParamsLayout);
            }
        }

        // Toolbar colour
        int colorPrimary = Utilities.IS_P_LAUNCHER
                ? Themes.getAttrColor(this, R.attr.colorSurface)
                : ContextCompat.getColor(this, R.color.theme_color_primary_dark);

        if (Utilities.IS_O_LAUNCHER) {
            colorPrimary = 0xFF484158;
        }

        if (Utilities.IS_O_LAUNCHER) {
            mToolbar.setBackgroundColor(colorPrimary);
        }

        inflate.setBackground(mToolbar.getBackground());

        ViewCompat.setOnApplyWindowInsetsListener(inflate, new a_2(3));
        UiUtils.setInsetsPadding(view, true);
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, and so before any subclass calls setContentView, so the
        // window is edge to edge before content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        UiUtils.setLightStatusBar(this, true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item acts as back, and the event still goes on to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
