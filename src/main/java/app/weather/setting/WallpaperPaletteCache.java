/*
 * Lazily derives a Palette from the current wallpaper, and whether it reads as light, inside a
 * process-wide singleton. getPalette tries WallpaperColors when UiUtils.isApi33 is set, then
 * live-wallpaper colors, then samples the static wallpaper bitmap. isLightPalette weighs swatch
 * populations by their contrast against white. Both computations lock on the class object, and
 * each keeps its first non-null result.
 */
package app.weather.setting;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import app.launcher.UiUtils;
import app.util.WallpaperUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WallpaperPaletteCache
{

	/**
	 * Stays null until a palette is built; a null result is not remembered, so each later call
	 * repeats the lookup.
	 */
	public Palette					palette;
	public final Boolean[]	lightCache;
	public static volatile WallpaperPaletteCache	instance;

	public WallpaperPaletteCache()
	{
		palette = null;
		lightCache = new Boolean[1];
	}

	public static WallpaperPaletteCache getInstance()
	{
		// Double-checked locking: the volatile field lets the unlocked read see a fully built
		// instance.
		if ( instance == null )
		{
			synchronized ( WallpaperPaletteCache.class )
			{
				if ( instance == null )
				{
					instance = new WallpaperPaletteCache();
				}
			}
		}
		return instance;
	}

	public final Palette getPalette( Context context )
	{
		if ( palette != null )
		{
			return palette;
		}
		synchronized ( WallpaperPaletteCache.class )
		{
			if ( palette == null )
			{
				WallpaperManager wallpaperManager = WallpaperManager.getInstance( context );
				if ( UiUtils.isApi33 )
				{
					WallpaperColors wallpaperColors = androidx.webkit.internal.b.a( wallpaperManager );
					// A primary color becomes a one-swatch palette with population 5, so the
					// palette holds exactly that color.
					if ( wallpaperColors != null && wallpaperColors.getPrimaryColor() != null )
					{
						ArrayList<Palette.Swatch> swatches = new ArrayList<>();
						swatches.add( new Palette.Swatch( wallpaperColors.getPrimaryColor().toArgb(), 5 ) );
						palette = Palette.from( swatches );
					}
				}
				if ( palette == null )
				{
					try
					{
						// A non-null WallpaperInfo means a live wallpaper, which has no bitmap to
						// sample.
						if ( wallpaperManager.getWallpaperInfo() != null )
						{
							if ( UiUtils.isApi27 )
							{
								WallpaperColors wallpaperColors = androidx.webkit.internal.b.a( wallpaperManager );
								if ( wallpaperColors == null || wallpaperColors.getPrimaryColor() == null )
								{
									return null;
								}
								ArrayList<Palette.Swatch> swatches = new ArrayList<>();
								swatches.add( new Palette.Swatch( wallpaperColors.getPrimaryColor().toArgb(), 5 ) );
								palette = Palette.from( swatches );
							} else
							{
								palette = null;
							}
							// This branch returns null from the call; a palette stored just above
							// is served by later calls through the fast path.
							return null;
						}
					}
					catch ( Exception e )
					{
						palette = null;
						return null;
					}
					if ( palette == null )
					{
						Bitmap wallpaper = null;
						if ( WallpaperUtils.hasStoragePermission( context ) )
						{
							try
							{
								if ( wallpaperManager.getWallpaperInfo() == null )
								{
									wallpaperManager.forgetLoadedWallpaper();
									Drawable drawable = wallpaperManager.getDrawable();
									if ( drawable != null )
									{
										// A drawable that is not a BitmapDrawable throws here and
										// ends with a null bitmap.
										wallpaper = ( (BitmapDrawable) drawable ).getBitmap();
									}
								}
							}
							catch ( Exception e )
							{
								wallpaper = null;
							}
							if ( wallpaper != null && !wallpaper.isRecycled() )
							{
								palette = Palette.from( wallpaper ).clearFilters().generate();
							}
							else
							{
								palette = null;
							}
						}
						else
						{
							palette = null;
						}
					}
				}
			}
			return palette;
		}
	}

	public final boolean isLightPalette( Palette palette )
	{
		// The first computed answer is returned for every later call, whatever palette is passed.
		if ( lightCache[0] != null )
		{
			return lightCache[0];
		}
		synchronized ( WallpaperPaletteCache.class )
		{
			if ( lightCache[0] != null )
			{
				return lightCache[0];
			}
			if ( palette == null )
			{
				lightCache[0] = false;
			} else
			{
				// Population of swatches that contrast well with white vs. those that don't.
				int darkPopulation = 0;
				int lightPopulation = 0;
				List<Palette.Swatch> swatchList = palette.getSwatches();
				Iterator<Palette.Swatch> iterator = swatchList.iterator();
				while ( iterator.hasNext() )
				{
					Palette.Swatch swatch = iterator.next();
					// -1 is opaque white; alpha is forced to 255 because calculateContrast rejects
					// a translucent background. A ratio of at least 2 counts as dark.
					double radio = ColorUtils.calculateContrast( -1, ColorUtils.setAlphaComponent( swatch.getRgb(), 255 ) );
					if ( radio >= 2 )
					{
						darkPopulation += swatch.getPopulation();
						Integer.toHexString( -1 );
					} else
					{
						lightPopulation += swatch.getPopulation();
						Integer.toHexString( -1 );
					}
				}
				// Ties and an empty list count as light: dark 100 against light 50 gives false,
				// while 50 against 50 gives true.
				lightCache[0] = darkPopulation <= lightPopulation;
			}
		}
		return lightCache[0];
	}

}
