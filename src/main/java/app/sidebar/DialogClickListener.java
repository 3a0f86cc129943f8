/*
 * Handles a dialog button for one of two adapters, chosen by type code. Code 0 sends the user from
 * a tools adapter to the system overlay-permission screen for this package; any other code passes
 * the badge app list adapter to its confirm handler.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.appbadge.BadgeAppListAdapter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int type;
   public final RecyclerView.Adapter adapter;

   public DialogClickListener(int type, RecyclerView.Adapter adapter) {
      this.type = type;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(DialogInterface dialog, int i) {
      switch (this.type) {
         case 0:
            ToolsAdapter adapter = (ToolsAdapter)this.adapter;
            Context context = adapter.context;
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
            // The settings activity is resolved first; if none matches, the intent is wrapped in a
            // chooser rather than started with no handler.
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            if (component != null) {
               intent.setComponent(component);
            } else {
               intent = Intent.createChooser(intent, "");
            }

            context.startActivity(intent);
            // Marks the overlay as active once the settings screen has been started.
            adapter.overlayActive = true;
            break;
         default:
            BadgeAppListAdapter.onDialogConfirm((BadgeAppListAdapter) this.adapter);
      }

   }
}
