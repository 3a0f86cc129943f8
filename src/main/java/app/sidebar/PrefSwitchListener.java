/*
 * Writes a switch's new checked state under its key to the adapter's shared preferences; commit
 * writes synchronously on every change.
 */
package app.sidebar;

import android.widget.CompoundButton;

public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final SidebarConfigAdapter adapter;
   public final String key;

   public PrefSwitchListener(SidebarConfigAdapter adapter, String key) {
      this.adapter = adapter;
      this.key = key;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.adapter.prefs.edit().putBoolean(this.key, checked).commit();
   }
}
