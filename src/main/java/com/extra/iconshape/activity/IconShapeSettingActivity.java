package com.extra.iconshape.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.extra.iconshape.databinding.LibIconShapeSettingActivityBinding;
import com.welrovan.plauncher.R;

import java.util.Arrays;

import app.selection.MultiClickListener;
import app.wallpaper2.ClickHandler;
import wallpaper.AppUtils;

/**
 * The icon-shape screen the theme apply screen opens for request 414: a tap on a shape returns it
 * with RESULT_OK in EXTRA_THEME_ICONSHAPE, with the fill-all switch in
 * EXTRA_THEME_ICONSHAPE_FILL_ALL. The caller holds the shape until its theme is applied.
 */
public class IconShapeSettingActivity extends Activity {
    public LibIconShapeSettingActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through the data-binding mapper, so the layout's root must carry the tag that
        // mapper checks.
        binding = DataBindingUtil.setContentView(this, R.layout.lib_icon_shape_setting_activity);
        // MultiClickListener's default kind closes this screen without a result.
        binding.toolbar.setNavigationOnClickListener(new MultiClickListener(this, 10));
        binding.shapeSwitchContainer.setOnClickListener(new ClickHandler(this, 9));

        // values and entries are parallel: the row at a position stands for the value at the same
        // position, so both arrays need the same length and order.
        final String[] values = getResources().getStringArray(R.array.icon_shape_values);
        binding.shapeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.icon_shape_entries)));
        // The shape in use is shown ticked.
        int current = Arrays.asList(values).indexOf(AppUtils.getInternalIconShape(this));
        if (current >= 0) {
            binding.shapeList.setItemChecked(current, true);
        }
        binding.shapeList.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("EXTRA_THEME_ICONSHAPE", values[position]);
            data.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", binding.shapeSwitch.isChecked());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
