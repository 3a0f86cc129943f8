/*
 * RecyclerView adapter that shows a list of labels, each in a ThemeItemHolder inflated from
 * new_theme_label_item. Binding sets the label text, tags the clickable view with its position and
 * attaches the one shared click listener. It then plays a scale-up animation on the item
 * background whose duration grows with the position.
 */
package app.theme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class ThemeLabelAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List items;
    public final View.OnClickListener clickListener;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    public ThemeLabelAdapter(Context context, ArrayList items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeItemHolder(LayoutInflater.from(context).inflate(R.layout.new_theme_label_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeItemHolder holder = (ThemeItemHolder) viewHolder;

        // Items must be CharSequence values; any other element type makes this cast throw
        // ClassCastException.
        holder.label.setText((CharSequence) items.get(position));
        View clickView = holder.clickView;
        // The position tag is what lets the single shared listener tell items apart.
        clickView.setTag(position);
        clickView.setOnClickListener(clickListener);

        // Pop-in scale animation, staggered by item position
        RelativeLayout bg = holder.bg;
        // The fields hold only the animators from the latest bind, since each bind overwrites
        // them.
        this.scaleXAnimator = ObjectAnimator.ofFloat(bg, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
        this.scaleYAnimator = ObjectAnimator.ofFloat(bg, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
        // Duration is 400 ms plus 100 ms per position: position 0 takes 400 ms and position 3
        // takes 700 ms. With keyframes 0, 1, 1, the item reaches full size at the halfway point
        // and holds there.
        animatorSet.setDuration((long) (400 + (position * 100)));
        animatorSet.start();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
