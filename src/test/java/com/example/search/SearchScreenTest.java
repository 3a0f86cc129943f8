/*
 * Places the home screen's search widget over a set of installed phone apps. A tap on its search
 * field starts SearchActivity through the application. With an empty box no tips show. After "ma"
 * is typed, one row titled Maps shows, and tapping its icon starts that app's main activity.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.widget.custom.SearchWidget;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen, opened from the home screen's search widget: typing shows the matching apps. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * The widget starts activities through the application, so the started intents are read from
     * the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSearchWidgetOpensTheSearchScreenWhereTypingShowsTheMatchingApps() {
        // Installs the apps that the search matches against. The asserts show that only Maps
        // matches "ma".
        com.p.launcher.LauncherTestAccess.installPhoneApps(app);
        View widget = Widgets.place(app, SearchWidget.class, 4, 1);
        widget.findViewById(R.id.search_content).performClick();
        // The widget's click goes through the application, so its started intent is queued on the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText box = search.findViewById(R.id.search_input);
        RecyclerView tips = search.findViewById(R.id.search_tips_view);
        // An empty box lists no apps.
        assertEquals(0, tips.getAdapter().getItemCount());

        box.setText("ma");
        // Idling runs the filtering work that the text change posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tips.getAdapter().getItemCount());
        // The first child of the list is the single row that matched.
        View maps = tips.getChildAt(0);
        assertEquals("Maps", ((TextView) maps.findViewById(R.id.title)).getText().toString());

        // Tapping the app starts it.
        maps.findViewById(R.id.icon).performClick();
        // Tapping the icon starts the matched app's main activity, identified by package and
        // class.
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
