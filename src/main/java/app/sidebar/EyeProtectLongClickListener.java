/*
 * Handles a long press on the sidebar's eye-protection tool by opening the eye-protection screen
 * inside this app, then logging an analytics event.
 */
package app.sidebar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.CollectionUtils;

import com.welrovan.sidebar.EyeProtectionActivity;

public final class EyeProtectLongClickListener implements View.OnLongClickListener {
   public final ToolsAdapter adapter;

   public EyeProtectLongClickListener(ToolsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final boolean onLongClick(View view) {
      ToolsAdapter adapter = this.adapter;

      // Any exception from the launch or the logging is swallowed, so a failed launch shows
      // nothing.
      try {
         Intent intent = new Intent(adapter.context, EyeProtectionActivity.class);
         intent.setPackage(adapter.context.getPackageName());
         adapter.context.startActivity(intent);
         Context context = adapter.context;
         CollectionUtils.logEvent(context, "new_click_sidebar_tools_bar_para", "EyeProtect");
      } catch (Exception e) {
      }

      // Returning true consumes the long press, so no normal click follows it.
      return true;
   }
}
