/*
 * Offers two pickers. The static helper inflates an advanced picker layout into a Material dialog
 * and reports the color through ColorConfirmListener when Done is pressed. The fragment itself
 * shows a swatch palette, a row of recent colors and an optional transparency slider. onCreate
 * reads arguments, restores saved colors and selection, and parses recent colors from default
 * shared preferences. onCreateDialog then builds the views and registers this fragment as the
 * listener of both palettes, so a tap comes back through onColorSelected. That method notifies
 * listeners, redraws the palette, saves the recent list and dismisses. colors and showTransparency
 * must be set before the dialog is built.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerView;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.util.CollectionUtils;

public final class ColorPickerDialog extends DialogFragment implements BaseItemAdapter {

    /**
     * Packed ARGB colors written as signed ints; every entry is negative because a high alpha byte
     * sets the sign bit.
     */
    public static final int[] PALETTE_COLORS = new int[]{
            -1, -10453621, -4144960, -14273992, -16119286, -769226, -1499549, -6543440, -5236961,
            -10011977, -15132304, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -5317,
            -9728477, -16121, -26624, -43230};
    /**
     * Replaced by the title_id argument whenever arguments exist; Bundle.getInt gives 0 if that
     * key is absent.
     */
    public int titleId = R.string.color_picker_default_title;
    /**
     * Stays null until a caller assigns it; while it is null onCreateDialog draws neither palette.
     */
    public int[] colors = null;
    public int selectedColor;
    public int columns;
    public int size;
    public BaseItemAdapter targetListener;
    public ProgressBar progressBar;
    public ColorPickerPalette palette;
    public ColorPickerPalette recentPalette;
    public TextView recentLabel;
    public boolean showTransparency;
    public View transparencyLayout;
    public SeekBar transparencySeekBar;
    public TextView transparencyLabel;
    /**
     * onCreate sets this to a non-null array, and onColorSelected iterates it, so onCreate has to
     * run before any selection.
     */
    public int[] recentColors = null;

    public static void showColorPickerDialog(Activity activity, int color, boolean showAlpha, BaseItemAdapter listener) {
        int layoutConstant = ColorPickerLayout.LAYOUT_CONSTANT;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        ColorPickerLayout layout = (ColorPickerLayout) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.lib_advanced_colorpicker_layout, null);
        ColorPickerView pickerView = layout.colorPickerView;
        // Setting the flag and clearing the caches only happens on a real change, which avoids an
        // extra layout pass.
        if (pickerView.alphaSliderVisible != showAlpha) {
            pickerView.alphaSliderVisible = showAlpha;
            // cached drawing data is rebuilt on the next layout pass
            pickerView.cachedShader = null;
            pickerView.cachedGradient = null;
            pickerView.cachedBitmap = null;
            pickerView.requestLayout();
        }
        if (layout.hexFieldEnabled) {
            // hex text holds #AARRGGBB with alpha, #RRGGBB without
            if (layout.colorPickerView.alphaSliderVisible) {
                layout.hexField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            } else {
                layout.hexField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            }
            layout.updateHexField(layout.colorPickerView.getColor());
        }
        // Stored on the layout first so that the preview and the hex field below show the
        // requested color, not the picker's previous one.
        layout.color = color;
        ColorPickerView currentView = layout.colorPickerView;
        if (currentView != null) {
            currentView.setColor(color, false);
        }
        ColorCircleDrawable preview = layout.previewDrawable;
        if (preview != null) {
            // The chained assignment gives the drawable's alpha check and its fill paint the same
            // value before the redraw.
            int previewColor = preview.color = layout.color;
            preview.colorPaint.setColor(previewColor);
            preview.invalidateSelf();
        }
        layout.updateHexField(layout.color);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, CollectionUtils.getDialogTheme(activity));
        // The confirm listener keeps the layout, so it reads the color at click time rather than
        // the starting color.
        builder.setView(layout).setPositiveButton(R.string.done, new ColorConfirmListener(listener, layout));
        builder.show();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate; the int is boxed as a Serializable Integer and
        // cast back there.
        outState.putIntArray("colors", this.colors);
        outState.putSerializable("selected_color", this.selectedColor);
    }

    @Override
    public final void onColorSelected(int color) {
        // Both the direct listener and a target fragment that implements the callback are
        // notified.
        BaseItemAdapter listener = this.targetListener;
        if(listener != null) {
            listener.onColorSelected(color);
        }

        if(this.getTargetFragment() instanceof BaseItemAdapter) {
            ((BaseItemAdapter) this.getTargetFragment()).onColorSelected(color);
        }

        // palette is assigned in onCreateDialog, so a selection must come after the dialog has
        // been built.
        if(color != this.selectedColor) {
            this.selectedColor = color;
            this.palette.drawPalette(this.colors, color);
        }

        int colorWithAlpha = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        StringBuilder builder = new StringBuilder();
        // The new color goes first in the comma-separated string, so the newest entry leads.
        builder.append(colorWithAlpha);

        int i = 0;
        while(i < this.recentColors.length) {
            // A color already in the list stops the search early, and then nothing is written, so
            // the stored order stays as it was.
            if(this.recentColors[i] == colorWithAlpha) {
                break;
            }

            ++i;
        }

        // the recent list is only stored when the color is not already in it
        if(i >= this.recentColors.length) {
            // Appends indices 0 to 4 at most, because the break comes after i reaches 4; onCreate
            // caps the list at 4, so for example an old list [a, b, c] and a new color x store
            // "x,a,b,c".
            for(i = 0; i < this.recentColors.length; ++i) {
                int temp = this.recentColors[i];
                builder.append(",");
                builder.append(temp);
                if(i > 3) {
                    break;
                }
            }

            Activity activity = this.getActivity();
            // Without an attached activity the write is skipped, but the dialog is still
            // dismissed.
            if(activity != null) {
                // commit writes synchronously, so the list is on disk before dismiss runs.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("colorpicker.selected.recent_colors", builder.toString()).commit();
            }
        }

        this.dismiss();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(this.getArguments() != null) {
            this.titleId = this.getArguments().getInt("title_id");
            this.columns = this.getArguments().getInt("columns");
            this.size = this.getArguments().getInt("size");
        }

        if(savedInstanceState != null) {
            this.colors = savedInstanceState.getIntArray("colors");
            // Unboxing relies on the key being present, which onSaveInstanceState guarantees.
            this.selectedColor = Integer.class.cast(savedInstanceState.getSerializable("selected_color"));
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        String recentColor = prefs.getString("colorpicker.selected.recent_colors", null);
        int i;
        if(!TextUtils.isEmpty(recentColor)) {
            String[] colorArr = recentColor.split(",");
            // The set only fixes the count; entries are still read in stored order from colorArr,
            // so "5,5,7" has 2 distinct values and yields [5, 5].
            ArrayList colorArrUnique = new ArrayList(new HashSet(Arrays.asList(colorArr)));
            int size = Math.min(4, colorArrUnique.size());
            this.recentColors = new int[size];

            for(i = 0; i < size; ++i) {
                String intStr = colorArr[i];

                try {
                    this.recentColors[i] = Integer.parseInt(intStr);
                }catch (Exception e) {
                    // An entry that fails to parse is shown as red rather than dropped, so the
                    // array keeps its length.
                    this.recentColors[i] = Color.RED;
                }
            }
        }else {
            // An empty array makes the search and copy loops in onColorSelected run zero times.
            this.recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View view = inflater.inflate(R.layout.lib_color_picker_dialog, null);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progress);
        this.palette = (ColorPickerPalette)view.findViewById(R.id.color_picker);
        this.recentPalette = (ColorPickerPalette)view.findViewById(R.id.color_picker_recent);
        this.recentLabel = (TextView)view.findViewById(R.id.color_picker_recent_label);
        // Both palettes share size and columns and report taps to this fragment; only the main one
        // gets the dialog reference.
        this.palette.init(this.size, this.columns, this);
        this.recentPalette.init(this.size, this.columns, this);
        this.palette.isMainPalette = true;
        this.recentPalette.isMainPalette = false;
        this.palette.dialog = this;
        this.transparencyLayout = view.findViewById(R.id.transparency_layout);
        this.transparencySeekBar = (SeekBar)view.findViewById(R.id.transparency);
        this.transparencyLabel = (TextView)view.findViewById(R.id.transparency_label);
        this.transparencyLayout.setVisibility(this.showTransparency ? View.VISIBLE : View.GONE);
        if(this.showTransparency) {
            this.transparencyLabel.setText("0%");
            this.transparencySeekBar.setMax(255);
            this.transparencySeekBar.setProgress(0);
            // Mode 0 makes the listener treat progress as transparency, so 0 on the 0 to 255 scale
            // leaves the colors opaque.
            this.transparencySeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, 0));
        }

        ProgressBar progress;
        // Both palettes stay hidden or visible as the layout defines them unless colors was
        // supplied before this call.
        if(this.colors != null) {
            progress = this.progressBar;
            if(progress != null && this.palette != null) {
                progress.setVisibility(View.GONE);
                ColorPickerPalette palette = this.palette;
                if(palette != null) {
                    int[] colors = this.colors;
                    if(colors != null) {
                        palette.drawPalette(colors, this.selectedColor);
                    }
                }

                this.palette.setVisibility(View.VISIBLE);
            }

            ColorPickerPalette recent = this.recentPalette;
            if(recent != null) {
                recent.setVisibility(View.VISIBLE);
                this.recentLabel.setVisibility(View.VISIBLE);
                // Recent swatches are drawn with the same selected color, so a match is
                // highlighted in both rows.
                this.recentPalette.drawPalette(this.recentColors, this.selectedColor);
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, CollectionUtils.getDialogTheme(activity));
        builder.setTitle(this.titleId).setView(view);
        // The dialog is only created here; DialogFragment shows it.
        return builder.create();
    }
}
