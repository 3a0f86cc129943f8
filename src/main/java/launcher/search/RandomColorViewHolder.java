/*
 * Gives each hot-word row a rounded background built from a randomly chosen color pair when the
 * holder is created.
 */
package launcher.search;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class RandomColorViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;

  public RandomColorViewHolder(HotWordAdapter adapter, View view) {
    super(view);
    titleView = ((TextView) view.findViewById(R.id.title));
    // Returns 0 to 9, an index into the ten colorPairs rows.
    int i = adapter.random.nextInt(10);
    RoundRectShape roundRectShape = new RoundRectShape(adapter.cornerRadii, null, null);
    ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
    // The translucent color of the pair is used for the two specific state sets below.
    shapeDrawable2.getPaint().setColor(Color.parseColor(adapter.colorPairs[i][1]));
    shapeDrawable2.getPaint().setAntiAlias(true);
    ShapeDrawable shapeDrawable3 = new ShapeDrawable(roundRectShape);
    shapeDrawable3.getPaint().setColor(Color.parseColor(adapter.colorPairs[i][0]));
    shapeDrawable3.getPaint().setAntiAlias(true);
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[]{16842919, 16842909}, shapeDrawable2);
    stateListDrawable.addState(new int[]{16842913, 16842909}, shapeDrawable2);
    // An empty state set matches any state. StateListDrawable uses the first state that matches,
    // so this default must be added last.
    stateListDrawable.addState(new int[0], shapeDrawable3);
    titleView.setBackgroundDrawable(stateListDrawable);
  }
}
