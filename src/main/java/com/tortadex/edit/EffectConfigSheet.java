/*
 * Bottom sheet that edits the selected config item's alpha, rotation and parallax offsets, and for
 * GIF items also its playback fields. A horizontal layer strip, driven by LayerAdapter, sits above
 * these controls. selectedItem must be set before the view is created, because setupConfigViews
 * reads it without checking for null. onCreateDialog removes the background dim, and onStart makes
 * the sheet full height and not hideable.
 */
package com.tortadex.edit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActionClickListener;
import com.welrovan.sidebar.SidebarClickListener;
import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;
import jalraro.view.EffectHandleView;

import java.util.ArrayList;

public class EffectConfigSheet extends BottomSheetDialogFragment {
    public View rootView;
    public BottomSheetBehavior behavior;
    public BaseConfigItem selectedItem;
    public EffectHandleView selectedEffect;
    public ArrayList frames;
    public final LayerListener layerListener = new LayerListener(this);
    public ArrayList effects;
    /**
     * Read by LayerAdapter together with effects, by the same position; the row count comes from
     * this list, so effects must hold at least as many entries.
     */
    public ArrayList layerInfos;
    public ArrayList gifs;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_bottom_cfg_layout, container, false);

        // Runs after rootView is assigned, since every lookup in setupConfigViews goes through
        // rootView.
        setupConfigViews();

        LayerAdapter adapter = new LayerAdapter(this);
        View view = rootView;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layer_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        ImageView upButton = (ImageView) view.findViewById(R.id.layer_up);
        ImageView downButton = (ImageView) view.findViewById(R.id.layer_down);

        // Up and down use two different listener classes with codes 1 and 2; both get the sheet
        // and the adapter. The down listener is the sidebar package's ActionClickListener, not the
        // one in this package.
        upButton.setOnClickListener(new SidebarClickListener(1, this, adapter));
        downButton.setOnClickListener(new ActionClickListener(2, this, adapter));

        return rootView;
    }

    /**
     * Can be rerun to refresh the controls for a new selectedItem. Alpha and rotation listeners
     * are detached before setProgress, so loading values does not write them back. Example: alpha
     * 0.5 becomes progress 50 and the label "50".
     */
    public final void setupConfigViews() {
        AppCompatSeekBar seekBar = rootView.findViewById(R.id.alpha_seekbar);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(100);
        TextView tvAlpha = rootView.findViewById(R.id.alpha_tv);
        seekBar.setProgress((int) (selectedItem.alpha * 100));
        tvAlpha.setText((seekBar.getProgress() + ""));
        seekBar.setOnSeekBarChangeListener(new ConfigSeekBarListener(this, tvAlpha, 0));

        AppCompatSeekBar rotateSeekBar = rootView.findViewById(R.id.rotate_seekbar);
        // Rotation is shown as a whole number of degrees from 0 to 360; the fraction is truncated
        // for both the bar and the label.
        rotateSeekBar.setMax(360);
        rotateSeekBar.setOnSeekBarChangeListener(null);
        rotateSeekBar.setProgress((int) selectedItem.rotation);
        TextView tvRotate = rootView.findViewById(R.id.rotate_tv);
        tvRotate.setText((int) selectedItem.rotation + "");
        rotateSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this, tvRotate));

        SwitchCompat parallaxSwitch = rootView.findViewById(R.id.user_parallax);
        AppCompatSeekBar offsetXSeekBar = rootView.findViewById(R.id.x_seekbar);
        AppCompatSeekBar offsetYSeekBar = rootView.findViewById(R.id.y_seekbar);
        AppCompatSeekBar offsetZSeekBar = rootView.findViewById(R.id.z_seekbar);
        offsetXSeekBar.setOnSeekBarChangeListener(null);
        offsetYSeekBar.setOnSeekBarChangeListener(null);
        offsetZSeekBar.setOnSeekBarChangeListener(null);
        TextView offsetXText = rootView.findViewById(R.id.x_tv);
        TextView offsetYText = rootView.findViewById(R.id.y_tv);
        TextView offsetZText = rootView.findViewById(R.id.z_tv);
        // The switch listener is attached before setChecked, so loading a different initial state
        // fires it with the three offset bars.
        parallaxSwitch.setOnCheckedChangeListener(new ToggleListener(this, offsetXSeekBar, offsetYSeekBar, offsetZSeekBar));
        if (selectedItem != null) {
            parallaxSwitch.setChecked(selectedItem.useParallax);
        }
        // Unlike alpha and rotation, these listeners are attached before setProgress below, so
        // loading the offsets fires them.
        offsetXSeekBar.setOnSeekBarChangeListener(new CornerRadiusListener(this, offsetXText, 0));
        offsetYSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this, offsetYText));
        offsetZSeekBar.setOnSeekBarChangeListener(new ConfigSeekBarListener(this, offsetZText, 1));
        // Offsets map to progress as 10 + value × 10. For example, parallaxX 0 gives 10, 0.5 gives
        // 15, and -1 gives 0.
        offsetXSeekBar.setProgress((int) (10.0f + selectedItem.parallaxX * 10.0f));
        offsetYSeekBar.setProgress((int) (10.0f + selectedItem.parallaxY * 10.0f));
        offsetZSeekBar.setProgress((int) (10.0f + selectedItem.parallaxZ * 10.0f));

        ViewGroup viewGroup = rootView.findViewById(R.id.config_parent);
        if (selectedItem instanceof GifItem) {
            GifItem gifItem = (GifItem) selectedItem;
            // An earlier GIF section is removed before a new one is inflated, so reruns do not
            // stack duplicate sections.
            View oldGifCfgView = rootView.findViewById(R.id.gif_cfg_container);
            if (oldGifCfgView != null) {
                ((ViewGroup) oldGifCfgView.getParent()).removeView(oldGifCfgView);
            }
            // With attachToRoot true, inflate returns config_parent itself, so the lookups below
            // search the whole parent.
            View view3 = LayoutInflater.from(getContext()).inflate(R.layout.base_botoom_gif_cfg_layout, viewGroup, true);
            SwitchCompat playSwitch = view3.findViewById(R.id.play_when_click);
            EditText frameTimes = view3.findViewById(R.id.frame_times);
            EditText beginTimes = view3.findViewById(R.id.begin_times);
            EditText intervalTimes = view3.findViewById(R.id.interval_times);
            frameTimes.addTextChangedListener(new GifIntArrayWatcher(gifItem));
            // When frame times are locked, both the field and its parent are disabled.
            if (gifItem.frameTimesLocked) {
                frameTimes.setEnabled(false);
                ((ViewGroup) frameTimes.getParent()).setEnabled(false);
            }
            playSwitch.setOnCheckedChangeListener(new ToggleListener(gifItem, frameTimes, beginTimes, intervalTimes));

            GifFieldTextWatcher beginTimesWatcher = new GifFieldTextWatcher(gifItem, 0);
            CounterTextWatcher intervalTimesWatcher = new CounterTextWatcher(gifItem, 0);
            beginTimes.addTextChangedListener(beginTimesWatcher);
            intervalTimes.addTextChangedListener(intervalTimesWatcher);
            return;
        }
        // For a non-GIF item, any GIF section left from an earlier GIF selection is removed.
        View gifCfgView = rootView.findViewById(R.id.gif_cfg_container);
        if (gifCfgView != null) {
            ((ViewGroup) gifCfgView.getParent()).removeView(gifCfgView);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of 0 leaves the content behind the sheet at full brightness.
        dialog.getWindow().setDimAmount(.0f);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // design_bottom_sheet is the Material sheet container. MATCH_PARENT height and
            // setHideable(false) keep it full size and stop it from being dragged away.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
        }
        View view2 = getView();
        if (view2 != null) {
            view2.post(new androidx.profileinstaller.e(13, this, view2));
        }
    }
}
