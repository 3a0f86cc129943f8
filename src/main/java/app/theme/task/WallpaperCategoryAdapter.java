/*
 * Grid adapter over a fixed set of wallpaper categories. Each drawable in imageIds is paired with
 * the name at the same index in a string array resource. Each cell is sized from the screen width,
 * column count and density, and shows the category picture through Glide with the name set on the
 * text view. The cell carries the name as its tag, and since getCount follows imageIds, the name
 * array needs at least as many entries.
 */
package app.theme.task;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;

import wallpaper.WallpaperUtils;

public final class WallpaperCategoryAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final int itemHeight;
    /**
     * The constructor replaces these 19 slots with the resource array, and getView indexes the
     * result by position.
     */
    public String[] categoryNames = new String[19];

    /**
     * Position i shows imageIds[i] with categoryNames[i], so this order and the string array must
     * stay aligned.
     */
    public final int[] imageIds = new int[]{
            R.drawable.wallpaper_categories_scenery,
            R.drawable.wallpaper_categories_animal,
            R.drawable.wallpaper_categories_plants,
            R.drawable.wallpaper_categories_people,
            R.drawable.wallpaper_categories_still_life,
            R.drawable.wallpaper_categories_sports,
            R.drawable.wallpaper_categories_city,
            R.drawable.wallpaper_categories_galaxies,
            R.drawable.wallpaper_categories_food,
            R.drawable.wallpaper_categories_dreamworld,
            R.drawable.wallpaper_categories_cartoon,
            R.drawable.wallpaper_categories_love,
            R.drawable.wallpaper_categories_arts,
            R.drawable.wallpaper_categories_simplicity,
            R.drawable.wallpaper_categories_car,
            R.drawable.wallpaper_categories_technology,
            R.drawable.wallpaper_categories_festival,
            R.drawable.wallpaper_categories_solid_color,
            R.drawable.wallpaper_categories_others
    };


    public WallpaperCategoryAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        Resources resources = context.getResources();
        int theme_gire_wallpaper_column = resources.getInteger(R.integer.theme_gire_wallpaper_column);
        // Cell height is the screen width minus (columns + 1) gaps of 5dp, divided by the column
        // count, truncated, then made 3% taller. With 1080px, 3 columns and density 3: (1080 - 60)
        // / 3 = 340, and 340 * 1.03 truncates to 350.
        itemHeight = (int) ((int) ((WallpaperUtils.screenWidth - (theme_gire_wallpaper_column + 1) * 5 * WallpaperUtils.density) / theme_gire_wallpaper_column) * 1.03F);
        categoryNames=context.getResources().getStringArray(R.array.wallpaper_categories_name);


    }

    @Override
    public final int getCount() {
        // imageIds is final and set at declaration, so this is its length, 19.
        return this.imageIds != null ? this.imageIds.length : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the drawable resource id boxed as an Integer, not the category name.
        return Integer.valueOf(this.imageIds[i]);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        TextView textView;
        // Height is set when a cell is inflated; a recycled cell keeps the height it got then.
        if ( view == null) {
            view =  inflater.inflate(R.layout.wallpaper_category_view_item, viewGroup, false);
            view.getLayoutParams().height =  itemHeight;
        }
        imageView = view.findViewById(R.id.wallpaper_category_pic);
        textView = view.findViewById(R.id.wallpaper_category_name);
        Glide.with(context).load(imageIds[i]).into(imageView);
        textView.setText(categoryNames[i]);
        // The name is the tag, so code holding the cell can tell which category it shows.
        view.setTag(categoryNames[i]);
        return view;
    }
}
