package app.theme.task;

import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

/**
 * The filter popup's confirm button: keeps the tag chosen in each group (style, shape, colour,
 * life) as the tab's selected tags and closes the popup.
 */
public final class FilterApplyListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout style, shape, color, life;
    public final PopupWindow popup;

    public FilterApplyListener(NewThemeTabActivity activity, FlowLayout style, FlowLayout shape, FlowLayout color, FlowLayout life, PopupWindow popup) {
        this.activity = activity;
        this.style = style;
        this.shape = shape;
        this.color = color;
        this.life = life;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The raw index texts are kept as they are, null included.
        activity.selectedStyle = style.selectedValue;
        activity.selectedShape = shape.selectedValue;
        activity.selectedColor = color.selectedValue;
        activity.selectedLife = life.selectedValue;
        // Rebuilt from scratch, so a group with no selection drops the tag it had before.
        activity.selectedTags.clear();
        // Tags are added in group order: style, shape, colour, life.
        add(activity.styleTags, style.selectedValue);
        add(activity.shapeTags, shape.selectedValue);
        add(activity.colorTags, color.selectedValue);
        add(activity.lifeTags, life.selectedValue);
        // Dismissing runs any OnDismissListener set on the popup, after the selected tags are in
        // place.
        popup.dismiss();
    }

    // The groups hold the chosen tag's index as text.
    private void add(ArrayList<String> tags, String index) {
        // A group with nothing chosen adds nothing.
        if (index == null) return;
        // Throws NumberFormatException on text that is not a whole number, so the groups must hold
        // digits only.
        int i = Integer.parseInt(index);
        // An index outside the group's tags, for example 5 when there are four, is ignored.
        if (i >= 0 && i < tags.size()) activity.selectedTags.add(tags.get(i));
    }
}
