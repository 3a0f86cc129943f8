/*
 * Runs when the overlay-permission dialog closes. It reads a one-element flag array;
 * OverlayPermissionClickListener sets such a flag when it opens the settings screen.
 */
package app.sidebar;

import android.content.Context;
import android.content.DialogInterface;

import app.wallpaper.WallpaperUtils;

public final class OverlayDismissListener implements DialogInterface.OnDismissListener {
   public final ToolsAdapter adapter;
   public final boolean[] grantedFlag;

   public OverlayDismissListener(ToolsAdapter adapter, boolean[] grantedFlag) {
      this.adapter = adapter;
      this.grantedFlag = grantedFlag;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // dismissed without going to the permission screen: turn the feature back off
      if(!this.grantedFlag[0]) {
         ToolsAdapter adapter = this.adapter;
         Context context = adapter.context;
         // Turns the setting off, clears the adapter's overlay flag, then redraws whichever panel
         // the adapter uses, so the toggle no longer shows as on.
         WallpaperUtils.setEyeProtection(context, false);
         adapter.overlayActive = false;
         if(adapter.useRightPanel) {
            adapter.rightPanel.refresh();
         } else {
            adapter.leftPanel.update();
         }
      }
   }
}
