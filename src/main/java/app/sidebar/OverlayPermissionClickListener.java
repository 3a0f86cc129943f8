/*
 * Handles the dialog button that opens the system overlay-permission screen for this package,
 * marks the adapter's overlay as active and sets the flag array's first slot.
 */
package app.sidebar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
   public final ToolsAdapter adapter;
   public final boolean[] grantedFlag;

   public OverlayPermissionClickListener(ToolsAdapter adapter, boolean[] grantedFlag) {
      this.adapter = adapter;
      this.grantedFlag = grantedFlag;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ToolsAdapter adapter = this.adapter;
      Context context = adapter.context;
      Uri uri = Uri.parse("package:" + context.getPackageName());
      Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
      context.startActivity(intent);
      adapter.overlayActive = true;
      boolean[] grantedFlag = this.grantedFlag;
      // The flag tells an OverlayDismissListener that holds the same array not to turn the feature
      // off.
      grantedFlag[0] = true;
   }
}
