/*
 * Handles a tap on one text item of a FlowLayout as a single choice that can be toggled off. It
 * records the tapped index as the layout's selectedValue, then walks every child. The tapped child
 * flips its selected state, every other child is deselected, and each text color follows its
 * state.
 */
package app.theme.task;

import android.view.View;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.util.FlowLayout;

public final class FlowLayoutClickListener implements View.OnClickListener {
    public final int index;
    public final FlowLayout layout;

    public FlowLayoutClickListener(FlowLayout flowLayout, int i) {
        this.layout = flowLayout;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int i;
        // Set before the loop. If the tapped child was already selected, the loop resets it to
        // null and sets noneSelected, so a second tap clears the choice.
        this.layout.selectedValue = String.valueOf(this.index);
        for (int i2 = 0; i2 < this.layout.getChildCount(); i2++) {
            // Each child is cast to TextView, so the layout must hold only TextViews.
            TextView textView = (TextView) this.layout.getChildAt(i2);
            if (i2 == this.index) {
                if (!textView.isSelected()) {
                    this.layout.noneSelected = false;
                    textView.setSelected(true);
                    i = this.layout.getResources().getColor(R.color.new_theme_primary_color);
                } else {
                    this.layout.selectedValue = null;
                    this.layout.noneSelected = true;
                    textView.setSelected(false);
                    i = this.layout.getResources().getColor(R.color.theme_text_color);
                }
            } else {
                textView.setSelected(false);
                i = this.layout.getResources().getColor(R.color.theme_text_color);
            }
            textView.setTextColor(i);
        }
    }
}
