package crop;

import androidx.fragment.app.Fragment;

/**
 * The crop page WallpaperCropActivity shows; a load finished for an older page than the
 * activity's current one (its cropFragment) is ignored (BackgroundTask kind 3).
 */
public class WallpaperCropFragement extends Fragment {
}
