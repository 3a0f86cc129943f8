/*
 * Handles clicks for several screens from one class. The kind code given at construction picks the
 * branch in onClick, and target is cast to the type that branch expects, so a kind paired with the
 * wrong target type throws ClassCastException on the first click. Most branches close an activity,
 * return a result or forward to a method on the target. Kind 6 launches an app or delegates to the
 * item, and kind 8 builds and shows a colour picker dialog seeded from a preference. Kind values
 * with no case, such as 2, do nothing.
 */
package app.selection;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.bumptech.glide.o_2;
import com.gallery.imageselector.ImageSelectorActivity;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.midelor.compat.ComponentKey;
import com.tortadex.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import app.colorpicker.ColorConfirmListener;
import app.freestyle.widget.AppLaunchItem;
import app.sidebar.ToolsAdapter;
import app.util.CollectionUtils;

import java.util.ArrayList;

/**
 * Stateless apart from the two final fields, so one instance can be reused for every click on the
 * same target.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object the chosen branch casts and acts on; its required type differs for each kind.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; it is fixed for the life of the listener.
     */
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ChoseAppsActivity activity = (ChoseAppsActivity) target;
                Intent intent = new Intent();
                // Hands back the activity's selected keys under "intent_key_apps" so the caller
                // can read them in its result callback.
                intent.putParcelableArrayListExtra("intent_key_apps", activity.selectedKeys);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }return;
            case 1: {
                SelectAppsActivity act = (SelectAppsActivity) target;
                // Closing without an intent tells the caller nothing was chosen.
                act.setResult(Activity.RESULT_CANCELED);
                act.finish();
            }return;
            case 3:
                // Records the analytics event before running the tools action, then logs a second
                // event carrying the value "ring".
                MobclickAgent.onEvent(((ToolsAdapter) target).context, "sidebar_click_tools");
                BubbleTextView.handleToolsClick(((ToolsAdapter) target).context);
                CollectionUtils.logEventWithValue(((ToolsAdapter) target).context, "new_click_sidebar_tools_bar_para", "ring");
                return;
            case 4:
                ArrayList _paths = ImageSelectorActivity.sSelectedImages;
                ((ImageSelectorActivity) target).onBackButtonClick();
                return;
            case 5:
                AlertDialog dialog = (AlertDialog) target;
                // The dialog is dismissed only when present; a null target makes the click a
                // no-op.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 6: {
                // The clicked view's id is stored on the item before dispatch, so handleClick and
                // later code can tell which child was pressed.
                int position = v.getId();
                AppLaunchItem item = (AppLaunchItem) target;
                item.clickedViewId = position;
                // Mode 1 with a tag launches that component directly. Mode 1 without a tag falls
                // through to case 0 and calls handleClick. Any other mode only records the clicked
                // id.
                switch (item.mode) {
                    default:
                        break;
                    case 1: {
                        // The view's tag must be a ComponentKey or null; any other tag type throws
                        // here.
                        ComponentKey key = (ComponentKey) v.getTag();
                        if (key != null) {
                            Intent intent = new Intent();
                            // NEW_TASK lets the launch work even when item.context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.setComponent(key.componentName);
                            // A failed launch, such as an uninstalled app, is swallowed. The break
                            // that follows stops it falling into handleClick.
                            try {
                                item.context.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                            break;
                        }
                    }
                    // Reached directly for mode 0, or from mode 1 when the view has no tag.
                    case 0:
                        item.handleClick();
                        break;
                }
            }return;
            case 7:
                ((SearchActivity) target).finish();
                return;
            case 8: {
                // The dialog's layout, starting colour and alpha handling all come from the
                // preference the palette belongs to.
                final ColorPickerPreference src = ((ColorPickerPalette) target).colorPreference;
                int layoutMode = ColorPickerLayout.LAYOUT_CONSTANT;
                ColorPickerLayout colorPickerLayout = (ColorPickerLayout) ((LayoutInflater) src.getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advanced_colorpicker_layout, null);
                boolean isAlphaSliderEnabled = src.alphaSliderEnabled;
                // Changing alpha visibility clears the picker's cached shader, gradient and bitmap
                // so they are rebuilt at the new size, then requests a new layout.
                if (colorPickerLayout.colorPickerView.alphaSliderVisible != isAlphaSliderEnabled) {
                    colorPickerLayout.colorPickerView.alphaSliderVisible = isAlphaSliderEnabled;
                    colorPickerLayout.colorPickerView.cachedShader = null;
                    colorPickerLayout.colorPickerView.cachedGradient = null;
                    colorPickerLayout.colorPickerView.cachedBitmap = null;

                    colorPickerLayout.colorPickerView.requestLayout();
                }
                // The hex field allows 9 characters with alpha and 7 without, which fits a '#'
                // followed by 8 or 6 hex digits.
                if (colorPickerLayout.hexFieldEnabled) {
                    if (colorPickerLayout.colorPickerView.alphaSliderVisible) {
                        colorPickerLayout.hexField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        colorPickerLayout.hexField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    colorPickerLayout.updateHexField(colorPickerLayout.colorPickerView.getColor());
                }
                // With alpha enabled the stored colour is used as is. The picker view and preview
                // drawable are each updated only if present, and the preview is invalidated so it
                // redraws.
                if (src.alphaSliderEnabled) {
                    colorPickerLayout.color = src.color;
                    if (colorPickerLayout.colorPickerView != null) {
                        colorPickerLayout.colorPickerView.setColor(colorPickerLayout.color, false);
                    }
                    if (colorPickerLayout.previewDrawable != null) {
                        colorPickerLayout.previewDrawable.color = colorPickerLayout.color;
                        colorPickerLayout.previewDrawable.colorPaint.setColor(colorPickerLayout.color);
                        colorPickerLayout.previewDrawable.invalidateSelf();
                    }
                } else {
                    // Without alpha, the colour is forced to opaque. The alpha bits are set first,
                    // so toHexString always gives 8 digits and the alpha part is stripped.
                    // For example, 0x80FF0000 gives "ffff0000", which becomes "ff0000" and then
                    // "#ffff0000".
                    String hexString = Integer.toHexString(src.color | 0xFF000000);
                    if (hexString.length() == 7) hexString = hexString.substring(1);
                    else if (hexString.length() == 8) hexString = hexString.substring(2);
                    colorPickerLayout.color = Color.parseColor("#ff" + hexString);
                    if (colorPickerLayout.colorPickerView != null) {
                        colorPickerLayout.colorPickerView.setColor(colorPickerLayout.color, false);
                    }
                    if (colorPickerLayout.previewDrawable != null) {
                        colorPickerLayout.previewDrawable.color = colorPickerLayout.color;
                        colorPickerLayout.previewDrawable.colorPaint.setColor(colorPickerLayout.color);
                        colorPickerLayout.previewDrawable.invalidateSelf();
                    }
                }
                // Runs after both branches so the hex text always shows the final, possibly
                // opaque-forced, colour.
                colorPickerLayout.updateHexField(colorPickerLayout.color);
                // Done hands the preference and layout to ColorConfirmListener. Cancel has no
                // listener, so it only closes the dialog and leaves the preference unchanged.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(src.getActivity(), CollectionUtils.getDialogTheme(src.getActivity()));
                src.getResources().getColor(R.color.theme_primary_color);
                builder.setView(colorPickerLayout)
                        .setPositiveButton(R.string.done, new ColorConfirmListener(src, colorPickerLayout))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }return;
            case 9:
                ((WidgetWeatherActivity) target).finish();
                return;
        }
    }
}
