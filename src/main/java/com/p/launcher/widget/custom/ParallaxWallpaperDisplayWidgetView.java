/*
 * Shows a horizontally paged strip of up to three wallpaper previews, picked at random from the
 * wallpaper config, with a title and a row of page dots. onFinishInflate wires up the list, its
 * snapping and spacing, then starts a WallpaperCfgLoader whose cache and update callbacks both
 * feed refreshWallpapers. The load runs again each time the window becomes visible. onMeasure
 * sizes each card to a 1.77 height-to-width ratio so that three cards plus padding fit, and the
 * adapter reads those sizes when it binds. Touch state is published through the static
 * sParallaxWidgetTouch flag.
 */
package com.p.launcher.widget.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.util.RoundRectImageView;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.p.launcher.DeviceProfile;
import com.p.launcher.InvariantDeviceProfile;
import com.p.launcher.LauncherAppState;
import com.p.launcher.Utilities;
import com.gallerio.compat.ParallaxWallpaperActivity;

import app.cache.CacheLoadListener;
import app.cache.WallpaperCfgLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;

public class ParallaxWallpaperDisplayWidgetView extends ConstraintLayout {
    private TextView titleTv;
    private RecyclerView rv;
    private Adapter adapter;
    private LinearLayout indicator;
    private LayoutInflater compatInflater;

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxWallpaperDisplayWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleTv = findViewById(R.id.title);
        rv = findViewById(R.id.parallax_display_rv);
        indicator = findViewById(R.id.page_indicator);
        InvariantDeviceProfile invariantDeviceProfile = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
        if (invariantDeviceProfile != null) {
            DeviceProfile deviceProfile = invariantDeviceProfile.getDeviceProfile(getContext());
            if (deviceProfile != null) {
                // Title text size follows the launcher's icon label size. If no profile is
                // available, the XML size is kept.
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.iconTextSizePx);
            }
        }
        // The adapter reads wallpaperItems, childWidth and childHeight straight from this view, so
        // it always shows whatever refreshWallpapers last wrote and whatever onMeasure last
        // computed.
        adapter = new Adapter(this);
        rv.setAdapter(adapter);
        // childPadding (8 dp in pixels) is set before any measure pass and is the unit for both
        // the item gaps and the onMeasure arithmetic.
        childPadding = Utilities.pxFromDp(8f, getResources().getDisplayMetrics());

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes a scroll or fling come to rest with one card snapped into place.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(rv);
        // The first card gets a double gap on its left, and every card gets a single gap on its
        // right.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // For a view being removed this can be NO_POSITION (-1), in which case only the
                // right gap is applied.
                final int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = childPadding * 2;
                }
                outRect.right = childPadding;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling has fully stopped on a snapped card the shared touch flag is
                // cleared, in addition to the up and cancel path in dispatchTouchEvent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = helper.findSnapView(rv.getLayoutManager());
                    if (snapView != null) {
                        sParallaxWidgetTouch = false;
                    }
                }
            }
        });
        // Dots and cards are both inflated through this Material light theme wrapper, so their
        // layouts resolve attributes from that theme rather than from the launcher's.
        compatInflater = (LayoutInflater) new ContextThemeWrapper(getContext(), R.style.Theme_MaterialComponents_Light)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WallpaperCfgLoader loader = new WallpaperCfgLoader(getContext());
        // Both success callbacks may fire for one load, and each one replaces the shown set with a
        // fresh random pick. A failure leaves the current cards as they are. The raw lists are
        // passed on unchecked, so a non-WallpaperItem element would only fail later, when it is
        // read as one.
        loader.listener = new CacheLoadListener() {
            @Override
            public void onLoadFail(Exception e) {
            }

            @Override
            public void onCacheLoad(ArrayList items, ArrayList tabs) {
                refreshWallpapers(items);
            }

            @Override
            public void onLoadNewUpdate(ArrayList items, ArrayList tabs) {
                refreshWallpapers(items);
            }
        };
        loader.execute();
        setOnClickListener(new MultiActionClickListener(this, 5));
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A new loader runs each time the window becomes visible, so the three cards are
        // reshuffled whenever a load callback arrives.
        if (visibility == View.VISIBLE) {
            WallpaperCfgLoader loader = new WallpaperCfgLoader(getContext());
            loader.listener = new CacheLoadListener() {
                @Override
                public void onLoadFail(Exception e) {
                }

                @Override
                public void onCacheLoad(ArrayList items, ArrayList tabs) {
                    refreshWallpapers(items);
                }

                @Override
                public void onLoadNewUpdate(ArrayList items, ArrayList tabs) {
                    refreshWallpapers(items);
                }
            };
            loader.execute();
        }
    }

    /**
     * The flag is public and static, so it is shared by every instance and readable anywhere. It
     * is true from a finger-down here until up, cancel or a settled snap.
     */
    public static boolean sParallaxWidgetTouch = false;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The full action value is compared, so secondary-pointer down and up events neither set
        // nor clear the flag. The event is always passed on to super, so the flag never changes
        // dispatch here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ParallaxWallpaperDisplayWidgetView.sParallaxWidgetTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            ParallaxWallpaperDisplayWidgetView.sParallaxWidgetTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the items actually shown. It is cleared and refilled in place, so the adapter and
     * getWallpaperItems keep seeing the same list object.
     */
    private final ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    static ArrayList<WallpaperItem> getWallpaperItems(ParallaxWallpaperDisplayWidgetView view) {
        return view.wallpaperItems;
    }

    // Shows up to three randomly picked wallpapers and one indicator dot per page.
    private void refreshWallpapers(ArrayList<WallpaperItem> wallpaperItems) {
        // The loader's list is copied first so that shuffling leaves its order untouched. For
        // example, 10 items give 3 random ones, 2 items give both in random order, and 0 items
        // empty the strip.
        ArrayList<WallpaperItem> items = new ArrayList<>(wallpaperItems);
        Collections.shuffle(items);
        this.wallpaperItems.clear();
        this.wallpaperItems.addAll(items.subList(0, Math.min(3, items.size())));
        adapter.notifyDataSetChanged();
        // The loop starts at the current dot count, so it only tops dots up to the item count and
        // never removes any. With 1 dot and 3 items it adds two.
        for (int i = this.indicator.getChildCount(); i < this.wallpaperItems.size(); i++) {
            View dot = this.compatInflater.inflate(R.layout.simple_imageview, this, false);
            indicator.addView(dot);
        }
        // The title is only ever made visible here, so an empty result keeps whatever visibility
        // it had.
        if (!this.wallpaperItems.isEmpty()) {
            titleTv.setVisibility(View.VISIBLE);
        }
        // The first dot is tinted only if one exists, since an empty result may leave no dots yet.
        ImageView firstDot = (ImageView) indicator.getChildAt(0);
        if (firstDot != null) {
            firstDot.setColorFilter(0xff4135df);
        }
    }

    private int childWidth = 0;
    private int childHeight = 0;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires the parent to give this view MarginLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        // Any nonzero margin skips the sizing. Because the branches below write centering margins,
        // later passes then keep super's size and the previous childWidth and childHeight.
        if (layoutParams.topMargin != 0 || layoutParams.bottomMargin != 0
                || layoutParams.leftMargin != 0 || layoutParams.rightMargin != 0) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The card height is the full height minus the title row's container and one padding.
        h -= ((ViewGroup) titleTv.getParent()).getMeasuredHeight();
        h -= childPadding;
        this.childHeight = h;
        // Three cards share the width with four paddings.
        this.childWidth = (w - 4 * childPadding) / 3;
        if (childWidth * 1.77f < childHeight) { // too tall for the 1.77 ratio: shrink height and center vertically
            // With w = 1080, h = 800, a title row of 100 and p = 24, childHeight is 676 and
            // childWidth is 328. Since 328 × 1.77 ≈ 580 is less than 676, the height drops to 580,
            // h becomes 704 and the top and bottom margins are (800 − 704) / 2 = 48.
            this.childHeight = (int) (childWidth * 1.77f);
            h = childHeight;
            h += ((ViewGroup) titleTv.getParent()).getMeasuredHeight();
            h += childPadding;
            // Despite its name, availableWidth holds the measured height here.
            int availableWidth = getMeasuredHeight();
            layoutParams.bottomMargin = layoutParams.topMargin = (availableWidth - h) / 2;
        } else {
            // With w = 1080, h = 600, a title row of 100 and p = 24, childHeight is 476 and
            // childWidth would be 328, which is too wide. So childWidth = 476 / 1.77 = 268, w =
            // 900, and the left and right margins are (1080 − 900) / 2 = 90.
            this.childWidth = (int) (childHeight / 1.77f);
            w = childWidth * 3 + 4 * childPadding;
            h = getMeasuredHeight();
            int availableWidth = getMeasuredWidth();
            layoutParams.rightMargin = layoutParams.leftMargin = (availableWidth - w) / 2;
        }
        // The margins are written into the existing layout params, and the parent applies them
        // when it lays this view out.
        setMeasuredDimension(w, h);
    }

    private int childPadding;

    static final class Holder extends RecyclerView.ViewHolder {
        private final RoundRectImageView iv;
        private final View more;

        public Holder(ParallaxWallpaperDisplayWidgetView displayWidgetView, @NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            iv.cornerRadius = displayWidgetView.getResources().getDimensionPixelSize(R.dimen.round_corner_20);
            more = itemView.findViewById(R.id.more_view);
        }

        static View getMore(Holder holder) {
            return holder.more;
        }
    }

    static final class Adapter extends RecyclerView.Adapter<Holder> {
        final ParallaxWallpaperDisplayWidgetView widget;

        @NonNull
        @Override
        public final Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = widget.compatInflater.inflate(R.layout.simple_round_imageview, parent, false);
            return new Holder(widget, view);
        }

        public Adapter(ParallaxWallpaperDisplayWidgetView widget) {
            this.widget = widget;
        }

        @Override
        public final void onBindViewHolder(@NonNull Holder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Card size comes from the latest onMeasure, so it is 0 × 0 if a bind happens before
            // any measure.
            layoutParams.width = widget.childWidth;
            layoutParams.height = widget.childHeight;
            // The more view is hidden on every bind, so a recycled holder starts hidden whatever
            // its earlier item showed.
            holder.more.setVisibility(View.GONE);
            Glide.with(widget.getContext()).asBitmap().load(widget.wallpaperItems.get(position).preview)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Posting defers the task to the widget's message queue until after
                            // Glide has delivered the bitmap. The position is the one captured at
                            // bind time. Returning false lets Glide set the bitmap into holder.iv
                            // itself.
                            widget.post(new ParallaxHolderVisibilityTask(Adapter.this, holder, position));
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default failure handling, and no task
                            // is posted.
                            return false;
                        }
                    })
                    .into(holder.iv);
            // The item is captured at bind time, so a click uses it even if the list changed after
            // this bind.
            final WallpaperItem item = widget.wallpaperItems.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. The card at index 2 opens the parallax
                    // wallpaper screen instead of a preview, whatever its item. NEW_TASK lets the
                    // start work from a non-Activity context, and a failed start is ignored.
                    if (holder.getAbsoluteAdapterPosition() == 2) {
                        Context context = widget.getContext();
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(context, ParallaxWallpaperActivity.class));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // the wallpaper screen could not be opened; nothing else to do
                        }
                    } else {
                        PreviewActivity.start(widget.getContext(), item);
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            return widget.wallpaperItems.size();
        }
    }
}
