/*
 * Feeds the sidebar tool grid from a list of BubbleTextView items. Each row copies its item's top
 * icon and text, and its click handler is chosen by position. The adapter also holds state that
 * the overlay dialog listeners read and write: overlayActive, and which of the two panel toggles
 * to refresh after an overlay change.
 */
package app.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.sidebar2.ToolItemHolder;
import app.wallpaper.WallpaperUtils;
import app.wallpaper2.ClickHandler;
import ui.system.UiUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.ToolsClickListener;
import com.welrovan.sidebar.SidebarClickListener2;
import com.welrovan.sidebar.view.EyeCareToggle;
import com.welrovan.sidebar.view.NightModeToggle;
import com.tortadex.edit.ActionClickListener;

import java.util.List;

public final class ToolsAdapter extends RecyclerView.Adapter {
   public NightModeToggle leftPanel;
   public EyeCareToggle rightPanel;
   /**
    * Chooses which panel OverlayDismissListener refreshes: rightPanel when true, leftPanel when
    * false.
    */
   public boolean useRightPanel;
   /**
    * Overwritten on each bind, so it holds the holder bound most recently.
    */
   public ToolItemHolder currentHolder;
   public boolean overlayActive = true;
   public final Context context;
   public final List items;
   public final LayoutInflater layoutInflater;

   public ToolsAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
      this.layoutInflater = LayoutInflater.from(context);
   }

   @Override
   public final int getItemCount() {
      int count;
      // A null list counts as zero rows.
      if(this.items == null) {
         count = 0;
      } else {
         count = this.items.size();
      }

      return count;
   }

   @Override
   public final int getItemViewType(int position) {
      byte viewType;
      // Row 0 gets type 1 and the sidebar_tool_item layout; every other row gets
      // sidebar_tool_item2.
      if(position == 0) {
         viewType = 1;
      } else {
         viewType = 2;
      }

      return viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      ToolItemHolder holder = (ToolItemHolder)viewHolder;
      this.currentHolder = holder;
      List items = this.items;
      // A null entry binds nothing, so the holder keeps its earlier content.
      if(items.get(position) != null) {
         // Index 1 of getCompoundDrawables is the top drawable.
         Drawable icon = ((BubbleTextView)items.get(position)).getCompoundDrawables()[1];
         final Context context = this.context;
         int color = UiUtils.getSideScreenMainColor(context);
         // Only positions 0 to 4 are tinted, with SRC_ATOP, and only when the side-screen color is
         // not -1.
         if(position < 5 && color != -1) {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            icon.setColorFilter(color, mode);
         }

         holder.iconView.setImageDrawable(icon);
         CharSequence title = ((BubbleTextView)items.get(position)).getText();
         holder.titleView.setText(title);
         View root = holder.rootLayout;
         Object listener;
         // Positions 0 to 3 each get their own listener class with this adapter; row 4 returns
         // early after its own setup; rows 5 and on launch their tool through ToolClickListener
         // type 0.
         if(position == 0) {
            listener = new ClickHandler(this, 2);
         } else if(position == 1) {
            listener = new SidebarClickListener2(this, 1);
         } else if(position == 2) {
            listener = new ActionClickListener(this, 2);
         } else if(position == 3) {
            listener = new app.selection.ActionClickListener(this, 3);
         } else if(position == 4) {
            // eye protection tool: green tint while it is on
            boolean eyeProtection = WallpaperUtils.isEyeProtectionEnabled(context);
            ImageView iconView = holder.iconView;
            if(eyeProtection) {
               color = Color.parseColor("#69DF4D");
               iconView.setColorFilter(color);
            } else {
               // When the feature is off, the icon view is filtered with the side-screen color
               // even where the drawable tint was skipped.
               iconView.setColorFilter(color);
            }

            byte clickType = 1;
            ToolsClickListener clickListener = new ToolsClickListener(clickType, this, holder);
            root.setOnClickListener(clickListener);
            // Row 4 also takes a long press, which opens the eye-protection screen directly.
            root.setOnLongClickListener(new EyeProtectLongClickListener(this));
            return;
         } else {
            BubbleTextView toolView = (BubbleTextView)items.get(position);
            listener = new ToolClickListener(0, this, toolView);
         }

         ((View)root).setOnClickListener((View.OnClickListener)listener);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = this.layoutInflater;
      Context context = this.context;
      Object holder;
      // Both layouts produce the same ToolItemHolder type, so the binding code serves either one.
      if(viewType == 1) {
         View view = inflater.inflate(R.layout.sidebar_tool_item, parent, false);
         holder = new ToolItemHolder(context, view);
      } else {
         View view = inflater.inflate(R.layout.sidebar_tool_item2, parent, false);
         holder = new ToolItemHolder(context, view);
      }

      return (RecyclerView.ViewHolder)holder;
   }
}
