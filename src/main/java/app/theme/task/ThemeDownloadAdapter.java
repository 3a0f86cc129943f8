/*
 * Feeds a RecyclerView of theme preview images whose URLs come from the activity's previewUrls
 * array. Each item view is sized so the preview fits the list's measured area at a fixed
 * height-to-width ratio. A narrower-than-full item also changes spacingPx, which the
 * PreviewSpacingDecoration it installs reads. Images are loaded at high priority through Glide
 * into a PreviewImageTarget that holds this adapter.
 */
package app.theme.task;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.ThemeDownloadActivity;

import net.ServerSetting;

public final class ThemeDownloadAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

    public final ThemeDownloadActivity activity;
    /**
     * Set in onAttachedToRecyclerView, and onBindViewHolder reads its measured size, so binding
     * assumes the adapter is attached.
     */
    public RecyclerView recyclerView;
    /**
     * Starts at 12dp in pixels. It can be replaced by the side margin that centers a narrower
     * item.
     */
    public int spacingPx;
    /**
     * While either fixed size is zero, each bind recomputes the size from the list's measurements.
     */
    public int fixedWidth;
    public int fixedHeight;

    public ThemeDownloadAdapter(ThemeDownloadActivity activity) {
        spacingPx = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        fixedWidth = 0;
        fixedHeight = 0;
        this.activity = activity;
        activity.binding.recyclerview.addItemDecoration(new PreviewSpacingDecoration(this));
    }

    @Override
    public int getItemCount() {
        return activity.previewUrls.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        final String url = activity.previewUrls[position];
        final View container = holder.imageView;

        // 如果已有缓存尺寸，直接应用
        if (fixedWidth != 0 && fixedHeight != 0) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = fixedWidth;
            lp.height = fixedHeight;
        } else {
            // Custom previews allow a taller shape (about 2.17 against 1.77 height per unit of
            // width).
            float maxRatio = activity.usingCustomPreview ? 2.1666f : 1.77f;
            int parentWidth = recyclerView.getMeasuredWidth();
            int parentHeight = recyclerView.getMeasuredHeight();
            // Reserves 32dp vertically and 12dp on each side. At density 3, a 1080x2200 list gives
            // 1008x2104, so the ratio is about 2.09.
            parentHeight -= (int) (32 * Resources.getSystem().getDisplayMetrics().density);
            parentWidth -= (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;

            ViewGroup.LayoutParams lp = container.getLayoutParams();
            float ratio = 1.0f * parentHeight / parentWidth;
            // With ratio 2.09 and max 1.77, the item is 1008 wide and 1784 tall. With max 2.1666
            // it is 2104 tall and 971 wide.
            if (ratio > maxRatio) {
                lp.width = parentWidth;
                lp.height = (int) (parentWidth * maxRatio);
            } else {
                lp.height = parentHeight;
                lp.width = (int) (parentHeight / maxRatio);
                // Centers the narrower item. The example gives (1080-971)/2 = 54px, and
                // requestLayout makes the decoration apply the new spacing.
                spacingPx = ((recyclerView.getMeasuredWidth() - lp.width) / 2);
                recyclerView.requestLayout();
            }
        }

        // Empty or null URLs keep the sized view but load no image.
        if (!TextUtils.isEmpty(url)) {
            RequestManager glide = Glide.with(activity);
            RequestBuilder<Drawable> temp1 = glide.load(ServerSetting.resolve(url));
            RequestBuilder<Drawable> gTemp = temp1.priority(Priority.HIGH);
            gTemp.into(new PreviewImageTarget(this, (ShapeableImageView) container));
        }
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShapeableImageView imageView = (ShapeableImageView) LayoutInflater.from(activity)
                .inflate(R.layout.item_image_view, parent, false);
        return new ThumbnailViewHolder(imageView);
    }
}
