/*
 * Launches a recent app from the search screen when its row is tapped. If the entry has no intent,
 * the tap does nothing. If the launch fails, an "App not found" toast is shown. The analytics
 * event is logged either way. After that, the soft keyboard is hidden from whichever view has
 * focus.
 */
package launcher.search;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import launcher.app.AppListProvider;
import launcher.model.AppEntry;

public final class RecentAppClickListener implements View.OnClickListener {
  public final RecentAppsAdapter adapter;
  public final AppEntry appEntry;

  public RecentAppClickListener(RecentAppsAdapter adapter, AppEntry appEntry) {
    this.adapter = adapter;
    this.appEntry = appEntry;
  }

  @Override
  public final void onClick(View view) {
    AppEntry appEntry2 = appEntry;
    if (appEntry2.intent != null) {
      RecentAppsAdapter adapter = this.adapter;
      if (adapter.context.getApplicationContext() instanceof AppListProvider) {
        try {
          appEntry2.intent.getComponent();
          AppListProvider appListProvider = (AppListProvider) adapter.context.getApplicationContext();
          Context context = adapter.context;
          appListProvider.getClass();
        }
        catch (Exception e) {
        }
      }
      try {
        // startActivity can throw when the target is missing, so the failure is caught and shown
        // to the user instead of crashing.
        adapter.context.startActivity(appEntry2.intent);
      }
      catch (Exception e) {
        Toast.makeText(adapter.context, "App not found", Toast.LENGTH_LONG).show();
      }
      MobclickAgent.onEvent(adapter.context, "search_click_recent");
      InputMethodManager inputMethodManager;
      // The adapter's context must be an Activity to get the focused view. If nothing has focus,
      // the keyboard is left alone.
      final View currentFocus = ((Activity) adapter.context).getCurrentFocus();
      if (currentFocus != null) {
        inputMethodManager = (InputMethodManager) adapter.context.getSystemService("input_method");
        final IBinder windowToken = currentFocus.getWindowToken();
        final int n = 2;
        inputMethodManager.hideSoftInputFromWindow(windowToken, n);
      }
    }
  }
}
