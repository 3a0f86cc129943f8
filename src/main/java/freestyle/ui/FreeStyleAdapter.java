/*
 * Binds a list of style beans to image tiles and routes taps on them. Each bind sizes the tile
 * from the screen width and padding, loads the preview by name and URL, tints the background by
 * position, and attaches a StyleClickListener for that position. The listener reads items,
 * recyclerView, listener, selectedPosition and itemSize back from the adapter. So the adapter must
 * be attached to a RecyclerView before any bind or click.
 */
package freestyle.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.util.ArrayList;

public final class FreeStyleAdapter extends RecyclerView.Adapter {
    public final int horizontalPadding;
    /**
     * Elements are cast to FreeStyleItemBean wherever they are read; the constructor stores the
     * caller's list itself rather than a copy.
     */
    public final ArrayList items;

    public FreeStyleAdapter(ArrayList items, int padding, int style) {
        this.horizontalPadding = padding;
        this.items = items;
        this.layoutStyle = style;
    }

    public RecyclerView recyclerView;
    /**
     * Only 1, 2 and 3 are accepted at bind time; 2 and 3 give half-height tiles.
     */
    public final int layoutStyle;
    public int selectedPosition = -1;
    public int itemSize = 58;
    /**
     * Colors are picked cyclically by position, so with seven entries position 8 uses index 1.
     */
    public final int[] tintColors = new int[]{-9859, -3473485, -1331, -17734, -5383962, -793173, -5383962};

    public OnStyleSelectedListener listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for its Context, which binding and StyleClickListener both need.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        int screenWidth = imageViewHolder.image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // Two tiles per row with three padding gaps: a 1080-pixel screen and padding 40 give (1080
        // - 120) / 2 = 480, so 480 by 480 for style 1, or 480 by 240 for styles 2 and 3.
        int width = (screenWidth - 3 * this.horizontalPadding) / 2;
        layoutParams.width = width;
        layoutParams.height = width;
        int spanCount;
        int i = layoutStyle;
        if (i == 1) {
            spanCount = 4;
        } else if (i != 2) {
            if (i != 3) {
                // Any other layoutStyle makes every bind throw NullPointerException.
                throw new NullPointerException();
            }
            spanCount = 1;
        } else {
            spanCount = 2;
        }
        if (spanCount == 2 || spanCount == 1) {
            layoutParams.height = width / 2;
        }
        final View view = imageViewHolder.image;
        view.setLayoutParams(layoutParams);
        // A position past the list gets no preview, but the tint and click listener are still set
        // for it.
        if (position < items.size()) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) items.get(position);
            Request.Companion companion = Request.Companion;
            Context context = recyclerView.getContext();
            String preview_name = freeStyleItemBean.getPreview_name();
            String preview_url = ((FreeStyleItemBean) items.get(position)).getPreview_url();
            ImageView imageView = imageViewHolder.image;
            companion.getClass();
            Request.Companion.setPreview(context, imageView, preview_name, preview_url);
        }
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(tintColors[position % tintColors.length]));
        view.setOnClickListener(new StyleClickListener(this, position));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, since RecyclerView adds the item view itself.
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_view, viewGroup, false));
    }
}
