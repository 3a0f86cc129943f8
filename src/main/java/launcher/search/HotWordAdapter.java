/*
 * Shows hot-search words in a RecyclerView. Each title pops in with a scale animation, and lower
 * rows take longer to animate. The constructor picks one corner radius from the screen's diagonal
 * size. RandomColorViewHolder reads cornerRadii, random and colorPairs from this adapter to build
 * each row's rounded, random-colored background. Rows get a click listener only if
 * itemClickListener is already set when they are bound.
 */
package launcher.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DecoderPool;

import com.example.search.model.HotWordInfo;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ToolsClickListener;

import java.util.List;
import java.util.Random;

public final class HotWordAdapter extends RecyclerView.Adapter {
  public final Activity activity;
  /**
   * Elements are HotWordInfo objects, and their word field is shown as each row's title.
   */
  public final List hotWords;
  public DecoderPool itemClickListener;
  public final Random random = new Random();
  /**
   * Holds eight values because RoundRectShape takes an x and y radius for each of the four
   * corners.
   */
  public float[] cornerRadii = null;

  /**
   * Each pair holds an opaque color and the same color at alpha 0xbb. The holder picks a row with
   * nextInt(10), so this array must keep exactly ten pairs.
   */
  public final String[][] colorPairs =
      new String[][]{{"#ff9575cd", "#bb9575cd"}, {"#ff7986cb", "#bb7986cb"}, {"#ff7082de", "#bb7082de"}, {"#ff039be5", "#bb039be5"},
          {"#ff64b5f6", "#bb64b5f6"}, {"#ff4fc3f7", "#bb4fc3f7"}, {"#ff1e88e5", "#bb1e88e5"}, {"#ff26c6da", "#bb26c6da"}
          ,{"#ff64b5f6", "#bb64b5f6"}, {"#ff4dd0e1", "#bb4dd0e1"}};
  public ObjectAnimator scaleXAnimator;
  public ObjectAnimator scaleYAnimator;

  public HotWordAdapter(Context context, List hotWords) {
    // The context must be an Activity, or the cast throws ClassCastException.
    this.activity = (Activity) context;
    this.hotWords = hotWords;
    cornerRadii = new float[8];
    final WindowManager windowManager = activity.getWindowManager();
    final Display display = windowManager.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    int densityDpi = displayMetrics.densityDpi;
    int width = display.getWidth();
    int height = display.getHeight();
    // Screen diagonal in inches decides the corner radius.
    float sqrt = ((float) Math.sqrt((height * height) + (width * width))) / densityDpi;
    if (sqrt < 4.1f) {
      int i = 0;
      while (i < cornerRadii.length) {
        cornerRadii[i] = 30.0f;
        i++;
      }
      return;
    }
    int i2 = 0;
    while (i2 < cornerRadii.length) {
      cornerRadii[i2] = 80.0f;
      i2++;
    }
  }

  @Override
  public final int getItemCount() {
    return this.hotWords.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final RandomColorViewHolder holder2 = (RandomColorViewHolder) holder;
    holder2.titleView.setText(((HotWordInfo) hotWords.get(position)).word);
    // Scales from zero up to full size and then holds at full size.
    scaleXAnimator = ObjectAnimator.ofFloat(holder2.titleView, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
    scaleYAnimator = ObjectAnimator.ofFloat(holder2.titleView, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
    // Duration grows with position: row 0 takes 350 ms and row 5 takes 750 ms.
    animatorSet.setDuration(position * 80 + 350);
    animatorSet.start();
    if (itemClickListener != null) {
      // Only rows bound after itemClickListener is set get a click handler.
      holder2.itemView.setOnClickListener(new ToolsClickListener(5, this, holder2));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RandomColorViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.hot_word_item, parent, false));
  }
}
