/*
 * Opens ThemeApplyActivity for one theme when its list item is clicked. The intent carries the
 * theme, its position, whether it is the color-picking wallpaper theme, and a cached icon
 * background color.
 */
package app.theme.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.ThemeApplyActivity;
import app.wallpaper3.ThemeData;

import java.io.Serializable;

public final class ThemeItemClickListener implements View.OnClickListener {

    public final ThemeAdapter host;
    public final ThemeData theme;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter host, ThemeData theme, int position) {
        this.host = host;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, ThemeApplyActivity.class);
        intent.putExtra("theme_data", theme);
        intent.putExtra("position", position);

        // 判断是否是取色壁纸
        boolean isColorWall = TextUtils.equals(theme.themePackageName, "com.welrovan.theme.wallpaper_adapter");
        intent.putExtra("extra_color_wallpaper", isColorWall);

        // Null when the host has no cached color for this package, in which case the extra is
        // stored as null.
        Serializable iconColor = (Serializable) host.colorCache.get(theme.themePackageName);
        intent.putExtra("theme_icon_bg_color", iconColor);

        host.context.startActivity(intent);
    }
}
