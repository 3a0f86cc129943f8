/*
 * Toggles a theme's like state when the like control is tapped, keeping the on-screen count, the
 * icon, the stored values and the ThemeData object in agreement. Each tap first rereads the stored
 * count and liked flag into the shared ThemeDetailHolder, then flips the state from there.
 */
package app.theme.task;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeConstants;

import app.wallpaper3.ThemeData;

public final class LikeClickListener implements View.OnClickListener {
    public final ThemeDetailHolder holder;
    public final ThemeData themeInfo;
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public LikeClickListener(ThemeDetailHolder holder, ThemeData themeInfo, TextView likeCountView, ImageView likeIconView) {
        this.holder = holder;
        this.themeInfo = themeInfo;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    /**
     * Reading the stored flag first means consecutive taps alternate between like and unlike. For
     * example, a stored count of 5 and not liked shows 6, stores 6 and sets themeLikeCount to 6;
     * the next tap goes back to 5. The animation plays in both branches.
     */
    @Override
    public final void onClick(View view) {
        holder.likeCount = ThemeConstants.getThemeLikeNum(holder.context, themeInfo.themeLikeCount, themeInfo.themeName);
        holder.isLiked = ThemeConstants.getThemeIsLike(holder.context, themeInfo.themeName);
        if (!holder.isLiked) {
            ThemeConstants.setLikeNumAdd(themeInfo);
            this.likeCountView.setText("" + (holder.likeCount + 1));
            ThemeConstants.setThemeLikeNum(holder.context, holder.likeCount + 1, themeInfo.themeName);
            themeInfo.themeLikeCount = holder.likeCount + 1;
            this.likeIconView.setImageResource(R.drawable.ic_love_selected);
            ThemeConstants.setThemeIsLike(holder.context, themeInfo.themeName, true);
            themeInfo.isLike = true;
        } else {
            ThemeConstants.setLikeNumMin(themeInfo);
            this.likeCountView.setText("" + (holder.likeCount - 1));
            ThemeConstants.setThemeLikeNum(holder.context, holder.likeCount - 1, themeInfo.themeName);
            themeInfo.themeLikeCount = holder.likeCount - 1;
            this.likeIconView.setImageResource(R.drawable.ic_love);
            ThemeConstants.setThemeIsLike(holder.context, themeInfo.themeName, false);
            themeInfo.isLike = false;
        }
        this.likeIconView.startAnimation(AnimationUtils.loadAnimation(holder.context, R.anim.like_icon_anim));
    }
}
