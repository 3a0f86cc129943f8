/*
 * Supplies the cells of a theme grid: each ThemeData in the list becomes an inflated item that
 * shows its name, a picture sized from the screen width, and an apply frame that is visible only
 * for the applied theme. bindImage picks the picture from a chain of sources. For old-style themes
 * it first tries a preview drawable inside the installed theme package, and otherwise that
 * package's icon on a cached random tint. Then a local preview file, a remote URL or a bundled
 * drawable for a known built-in name may replace that picture. Bitmaps, icons and tints are cached
 * per package name for the adapter's lifetime, so rebinding a recycled cell reuses earlier work,
 * and failures or out-of-memory errors fall back to one shared placeholder.
 */
package app.theme.task;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;
import drawable.PlaceholderDrawable;
import app.image.RoundedCornersTransform;
import io.IoUtils;
import net.ServerSetting;
import app.wallpaper3.ThemeData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row is a ThemeData, and its themePackageName is the key for all three caches.
 */
public final class ThemeAdapter extends BaseAdapter {

   /**
    * Pixel size of each cell's picture and apply frame, fixed at construction; it is also the
    * target size for sampled decodes.
    */
   public final int itemHeight;
   public final int itemWidth;
   /**
    * Packed ARGB ints used as a tint behind a theme icon when no preview exists; the set alpha
    * bits make them negative.
    */
   public final Integer[] backgroundColors;
   /**
    * A single placeholder instance shared by every cell for loading, missing and failed images.
    */
   public final PlaceholderDrawable placeholder;
   // Preview bitmaps keyed by theme package name, one slot per theme
   public final HashMap bitmapCache;
   /**
    * The tint chosen for each package's icon background is kept here, so a package keeps the same
    * color every time its cell is rebound.
    */
   public final HashMap colorCache;
   /**
    * Icon bitmaps per package name, stored only after an icon has been shown.
    */
   public final HashMap iconCache;
   public final PackageManager packageManager;
   /**
    * Drawable names tried in order inside a theme package when it has no usable theme_preview1
    * string; filled by the static block at the end.
    */
   public final static String[] previewNames;
   public Context context;
   public LayoutInflater inflater;
   /**
    * Position and data of the last bound cell whose theme is applied; set in getView and left
    * unchanged when other cells bind, so it stays -1 until an applied theme is bound.
    */
   public int selectedPosition = -1;
   public ThemeData selectedTheme;
   /**
    * A null list makes getCount return 0 and makes loadThemeBitmap return null for uncached
    * packages.
    */
   public List themes;

   /**
    * Keeps a reference to the given list without copying it.
    */
   public ThemeAdapter(Context context1, ArrayList arraylist) {
      backgroundColors = (new Integer[]{-9122305, -1379187, -80821, -1399809});
      context = context1;
      bitmapCache = new HashMap();
      placeholder = new PlaceholderDrawable(context1);
      iconCache = new HashMap();
      colorCache = new HashMap();
      packageManager = context1.getPackageManager();
      themes = arraylist;
      inflater = (LayoutInflater)context1.getSystemService("layout_inflater");
      int i = context.getResources().getInteger(R.integer.theme_grid_columns_latest);
      // Splits the screen width into i columns after removing i+1 gaps of 14 density-scaled
      // pixels; for a 1080 pixel screen at density 3 with 3 columns, (1080 - 4*14*3) / 3 = 912 / 3
      // = 304.
      itemWidth = (int)(((float)wallpaper.WallpaperUtils.screenWidth - (float)((i + 1) * 14) * wallpaper.WallpaperUtils.density) / (float)i);
      // Height follows a fixed 1.78 ratio, so a 304 pixel wide cell is 541 pixels tall after
      // truncation.
      itemHeight = (int)((float)itemWidth * 1.78F);
   }

   /**
    * Decodes the preview file at path s, sampled to the cell size, and caches it under the package
    * name of the theme at index i. The index only selects the cache key, so the file must belong
    * to that theme, and a cached bitmap is returned without touching the file.
    */
   public final Bitmap loadPreview(int i, String s) {
      String s1 = ((ThemeData)themes.get(i)).themePackageName;
      HashMap hashmap = bitmapCache;
      Bitmap[] bitmaps = (Bitmap[])hashmap.get(s1);
      if (bitmaps == null) {
         bitmaps = new Bitmap[1];
         hashmap.put(s1, bitmaps);
      }
      // Decoding runs only while the slot is empty, so an earlier failed decode is attempted again
      // on the next call.
      if (bitmaps[0] == null) {
         bitmaps[0] = WallpaperUtils.decodeSampledFile(itemWidth, itemHeight, s);
         // A null result leaves the slot empty and is returned to the caller as null.
         if (bitmaps[0] == null) {
            // The preview file could not be decoded, drop it
            try {
               (new File(s)).delete();
            } catch (Exception exception) { }
         }
      }
      return bitmaps[0];
   }

   /**
    * Finds a preview drawable inside theme package s and decodes it to the cell size, caching it
    * under s. The slot and the package context are created together, so themeContext is non-null
    * only on the call that creates the slot; a slot that decoded to null is not decoded again, and
    * later calls return null.
    */
   public final Bitmap loadThemeBitmap(String s) {
      HashMap hashmap = bitmapCache;
      Bitmap[] bitmaps = (Bitmap[])hashmap.get(s);
      Context themeContext = null;
      if (bitmaps == null) {
         // Without a theme list nothing is looked up or cached.
         if (themes == null) {
            return null;
         }
         try {
            // A context for another installed package gives access to that package's resources,
            // which is how the preview is read from the theme itself.
            themeContext = context.createPackageContext(s, 2);
         } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            // Theme package not installed: look in this app's own resources
            themeContext = context;
         }
         if (themeContext == null) {
            return null;
         }
         bitmaps = new Bitmap[1];
         hashmap.put(s, bitmaps);
      }
      if (bitmaps[0] == null && themeContext != null) {
         Resources resources = themeContext.getResources();
         String s1 = themeContext.getPackageName();
         int i = 0;
         // A theme can name its preview through a string resource theme_preview1 whose value is a
         // drawable name. getIdentifier returns 0 when a name is absent, so i stays 0 on a miss.
         int j = resources.getIdentifier("theme_preview1", "string", s1);
         if (j > 0) {
            i = resources.getIdentifier(resources.getString(j), "drawable", themeContext.getPackageName());
         }
         // Falls back to the fixed names in previewNames and stops at the first one that exists;
         // if none exists, i stays 0 and is still passed to the decoder.
         if (i == 0) {
            for (int k = 0; k < previewNames.length; k++) {
               i = resources.getIdentifier(previewNames[k], "drawable", themeContext.getPackageName());
               if (i > 0)
                  break;
            }
         }
         bitmaps[0] = WallpaperUtils.decodeSampledResource(resources, i, itemWidth, itemHeight);
      }
      return bitmaps[0];
   }

   /**
    * Shows the sampled local preview for the theme at position i, or the placeholder when the file
    * cannot be decoded. On a failed decode the file is also removed through IoUtils, after
    * loadPreview has already tried to delete it, so bindImage's fileExists check stops routing
    * this theme here once the file is gone.
    */
   public final void showLocalPreview(ImageView imageview, ThemeData themedata, int i) {
      PlaceholderDrawable placeholdercolor = placeholder;
      try {
         Bitmap bitmap = loadPreview(i, themedata.imgFilePath);
         if (bitmap == null) {
            imageview.setImageDrawable(placeholdercolor);
            IoUtils.deleteFile(themedata.imgFilePath);
         } else {
            imageview.setImageDrawable(new BitmapDrawable(bitmap));
         }
      } catch (OutOfMemoryError oomerror) {
         System.gc();
         imageview.setImageDrawable(placeholdercolor);
      }
   }

   @Override
   public final int getCount() {
      // A null list counts as empty, so the grid shows no cells.
      if (themes != null) {
         return themes.size();
      }
      else {
         return 0;
      }
   }

   @Override
   public final Object getItem(int i) {
      // Throws for an index outside the list; the cast only narrows the static type.
      return (ThemeData)themes.get(i);
   }

   @Override
   public final long getItemId(int i) {
      // Positions double as ids, so an id follows a row's place in the list rather than its theme.
      return (long)i;
   }

   @Override
   public final View getView(int position, View contentView, ViewGroup viewgroup) {
      if (contentView == null) {
         // Inflated with the parent's layout params but not attached, since attaching is left to
         // the list that called getView.
         contentView = inflater.inflate(R.layout.mine_theme_view_item, viewgroup, false);
      }
      final ThemeData themeData = (ThemeData)themes.get(position);
      ImageView imageview = (ImageView)contentView.findViewById(R.id.mine_theme_pic);
      // The picture and the apply frame both get the computed cell size.
      ViewGroup.LayoutParams params = imageview.getLayoutParams();
      params.width = itemWidth;
      params.height = itemHeight;
      imageview.setLayoutParams(params);
      TextView textview = (TextView)contentView.findViewById(R.id.mine_theme_name);
      RelativeLayout itemcontainer = (RelativeLayout)contentView.findViewById(R.id.ic_mine_apply);
      ViewGroup.LayoutParams params1 = itemcontainer.getLayoutParams();
      params1.width = itemWidth;
      params1.height = itemHeight;
      itemcontainer.setLayoutParams(params1);
      bindImage(imageview, themeData, position);
      // A new listener on each bind captures this cell's theme and position, so a recycled view
      // does not keep the previous row's target.
      imageview.setOnClickListener(new ThemeItemClickListener(this, themeData, position));
      textview.setText(themeData.themeName);
      // The tag ties the view to its theme's package name for anything that reads it.
      contentView.setTag(themeData.themePackageName);
      // Only the applied theme shows the frame; a recycled view has to be hidden explicitly, which
      // is why the else branch exists.
      if (themeData.isApply) {
         itemcontainer.setVisibility(View.VISIBLE);
         selectedPosition = position;
         selectedTheme = themeData;
      } else {
         itemcontainer.setVisibility(View.GONE);
      }
      return contentView;
   }

    /**
     * Chooses and sets the picture for one cell. Old-style themes first get a preview from their
     * package or an icon on a tint; then a local file, a remote URL or a bundled drawable for a
     * known built-in name may replace it, and local files win only for old-style themes.
     */
    public final void bindImage(ImageView imageView, ThemeData data, int position) {
       PlaceholderDrawable placeholder = ThemeAdapter.this.placeholder;
        try {
            // Clears any tint left on a recycled view; only the icon branch sets a new one.
            imageView.setBackgroundDrawable(null);
            // New-style themes skip package lookups and rely only on the later file, URL or
            // bundled sources.
            if (!data.isNewStyleTheme) {
                Bitmap bitmap = ThemeAdapter.this.loadThemeBitmap(data.themePackageName);
                if (bitmap != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageBitmap(bitmap);
                } else {
                    // No preview in the theme package: show its app icon on a colored background
                    Bitmap icon = (Bitmap) ThemeAdapter.this.iconCache.get(data.themePackageName);
                    // The icon is looked up once per package. An uninstalled package or an icon
                    // that is not a BitmapDrawable throws inside this try, which leaves icon null
                    // so the placeholder is shown.
                    if (icon == null && ThemeAdapter.this.packageManager != null) {
                        try {
                            Drawable drawable;
                            PackageItemInfo packageItemInfo = ThemeAdapter.this.packageManager.getPackageInfo(data.themePackageName, 0).applicationInfo;
                            if (packageItemInfo != null) {
                                drawable = packageItemInfo.loadIcon(ThemeAdapter.this.packageManager);
                            } else {
                                drawable = null;
                            }
                            if (drawable != null) {
                                icon = ((BitmapDrawable) drawable).getBitmap();
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (icon != null) {
                        Integer color = (Integer) ThemeAdapter.this.colorCache.get(data.themePackageName);
                        if (color == null) {
                            Integer[] colors = ThemeAdapter.this.backgroundColors;
                            // Math.random() lies in [0, 1), so with four colors the index is 0 to
                            // 3; a draw of 0.6 gives 2.4, which truncates to 2.
                            color = colors[(int) (Math.random() * ((double) colors.length))];
                            ThemeAdapter.this.colorCache.put(data.themePackageName, color);
                        }
                        // The background is cast to GradientDrawable so it can be recolored, so
                        // rect_color_bg must stay a shape drawable or the cast fails into the
                        // outer catch.
                        imageView.setBackgroundDrawable(ThemeAdapter.this.context.getResources().getDrawable(R.drawable.rect_color_bg));
                        ((GradientDrawable) imageView.getBackground()).setColor(color.intValue());
                        imageView.setImageBitmap(icon);
                        imageView.setScaleType(ScaleType.CENTER);
                        // Caching the icon after it is shown means the package manager is asked
                        // again only for packages that gave no icon.
                        ThemeAdapter.this.iconCache.put(data.themePackageName, icon);
                    } else {
                        imageView.setImageDrawable(placeholder);
                    }
                }
            }
            // A local preview file overrides the package preview, but only for old-style themes; a
            // new-style theme with a file still falls through to the URL or bundled source.
            if (IoUtils.fileExists(data.imgFilePath) && !data.isNewStyleTheme) {
                imageView.setScaleType(ScaleType.FIT_CENTER);
                showLocalPreview(imageView, data, position);
                return;
            }
            RequestBuilder<Drawable> manager;
            if (data.imgUrl != null) {
                imageView.setScaleType(ScaleType.FIT_CENTER);
                // Remote previews are resolved against the server setting, show the placeholder
                // while loading, are rounded by the preview_corner dimension, and are requested at
                // high priority.
                manager = Glide.with(ThemeAdapter.this.context).load(ServerSetting.resolve(data.imgUrl)).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner))).priority(Priority.HIGH);
            } else {
                // Built-in themes use previews bundled as drawables
                String str;
                byte b;
                // Maps each known built-in package name to a case number, and the second switch
                // turns that number into a bundled drawable name.
                switch (data.themePackageName) {
                    case "com.oro.launcher.Native":
                        b = 0;
                        break;
                    case "com.oro.launcher.o":
                        b = 1;
                        break;
                    case "com.oro.launcher.o.emui":
                        b = 2;
                        break;
                    case "com.oro.launcher.o.round":
                        b = 3;
                        break;
                    case "com.oro.launcher.o.teardrop":
                        b = 4;
                        break;
                    case "com.oro.launcher.o.square":
                        b = 5;
                        break;
                    case "com.oro.launcher.o.s8":
                        b = 6;
                        break;
                    case "com.oro.launcher.o.s8_no_unity":
                        b = 7;
                        break;
                    case "com.oro.launcher.o.ios":
                        b = 8;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_samsung":
                        b = 9;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
                        b = 10;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
                        b = 11;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
                        b = 12;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_ios":
                        b = 13;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_circle":
                        b = 14;
                        break;
                    case "com.welrovan.theme.parallax_theme":
                        b = 15;
                        break;
                    case "com.oro.launcher.wallpaper_adapter_native":
                        b = 16;
                        break;
                    default:
                        b = -1;
                        break;
                }
                // Each case resolves its drawable name in this app's own package and loads it like
                // the remote path, with the placeholder and rounded corners but at default
                // priority.
                switch (b) {
                    case (byte) 0:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_native";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 1:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_o";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 2:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_emui";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 3:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_o_round";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 4:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_o_teardrop";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 5:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_square";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 6:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_s8";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 7:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_s8_no_unity";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 8:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_ios";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 9:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_samsung";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 10:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_samsung_1";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 11:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_samsung_2";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 12:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_samsung_3";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 13:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_ios";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 14:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_circle";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 15:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_parallax";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    case (byte) 16:
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        str = "theme_preview_android_wp_native";
                        manager = Glide.with(ThemeAdapter.this.context).load(ThemeAdapter.this.context.getResources().getIdentifier(str, "drawable", ThemeAdapter.this.context.getPackageName())).placeholder(placeholder).transform(new RoundedCornersTransform(ThemeAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.preview_corner)));
                        break;
                    // An unknown package name with no URL returns here and keeps whatever picture
                    // the view already had.
                    default:
                        return;
                }
            }
            // Glide binds the request to the view and replaces any earlier request made for it, so
            // a recycled cell does not receive an old row's image.
            manager.into(imageView);
            return;
        } catch (Exception e2) {
            // Any other failure, including a bad cast or a failed lookup, ends with the
            // placeholder.
            imageView.setImageDrawable(placeholder);
            return;
        } catch (OutOfMemoryError e3) {
            System.gc();
            imageView.setImageDrawable(placeholder);
            return;
        }
    }

   /**
    * Sets the fixed fallback order that loadThemeBitmap uses when a theme names no preview
    * drawable of its own.
    */
   static 
   {
      previewNames = (new String[] {
         "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
      });
   }
}
