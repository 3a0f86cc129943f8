/*
 * Fills a preview CornerView with the stored style, radius and colour, then adds one radio button
 * per style name and ticks the stored style. Ticking another button updates
 * styleAdapter.selectedStyle and the preview together. The Done button gets its listener with this
 * activity.
 */
package rounded.corners.roundcorner;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;

import rounded.corners.roundcorner.Views.CornerView;

/**
 * Chooses how the corners are drawn (CornerView's styles: rounded or cut straight), with a preview
 * of the choice; Done stores it as pref_style_selected.
 */
public class CornerStyleActivity extends AppCompatActivity {
    public CornerView cornerView;
    public final StyleAdapter styleAdapter = new StyleAdapter();

    /** The style list's state: the style ticked now. */
    public static final class StyleAdapter {
        public int selectedStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_style_activity);
        styleAdapter.selectedStyle = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        cornerView = new CornerView(this);
        // The stored radius is scaled by screen density into pixels; 20 at density 2.0 gives 40.
        cornerView.radius = Math.round(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_corner_radius", 20)
                * getResources().getDisplayMetrics().density);
        cornerView.paint.setColor(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_corner_color", Color.BLACK));
        cornerView.setStyle(styleAdapter.selectedStyle);
        ((ViewGroup) findViewById(R.id.corner_style_preview)).addView(cornerView);

        RadioGroup styles = findViewById(R.id.corner_style_group);
        String[] names = getResources().getStringArray(R.array.corner_styles);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Button ids are the style index plus one, so style 2 gets id 3; check and the
            // listener below convert by that same offset.
            button.setId(i + 1);
            button.setText(names[i]);
            styles.addView(button);
        }
        styles.check(styleAdapter.selectedStyle + 1);
        styles.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the preview changes here; nothing is stored until Done.
            styleAdapter.selectedStyle = checkedId - 1;
            cornerView.setStyle(styleAdapter.selectedStyle);
        });
        findViewById(R.id.corner_style_done).setOnClickListener(new SidebarClickListener2(this, 4));
    }
}
