/*
 * Checks the search screen's recent apps list. A tap starts the app, and from a long press the
 * quick actions can open the app's info page. The adapter is placed in a RecyclerView inside a
 * visible Activity, so started activities are recorded by the Activity's shadow. The list is
 * measured and laid out so that its first row exists, and clicks are then performed on it.
 */
package launcher.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import launcher.model.AppEntry;

/** The search screen's recent apps: a tap starts the app, a long press offers its quick actions. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsAdapterTest {

    @Test
    public void aTapStartsTheAppAndTheQuickActionsOpenItsInfoPage() {
        // The activity is set up and made visible, so the views attach and the intents it starts
        // can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        Intent mail = new Intent(Intent.ACTION_MAIN).setClassName("com.example.mail", "com.example.mail.Inbox");
        ArrayList<AppEntry> entries = new ArrayList<>();
        entries.add(new AppEntry("Mail", null, mail));
        RecentAppsAdapter adapter = new RecentAppsAdapter(host, entries, true);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Measuring and laying out the list makes RecyclerView bind a row for the entry; without
        // it getChildAt(0) would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 800);
        View item = list.getChildAt(0);

        item.performClick();
        // A tap starts exactly the component of the entry's intent.
        assertEquals(mail.getComponent(), shadowOf(host).getNextStartedActivity().getComponent());

        // The long press builds the adapter's popup menu, which is read right after.
        item.performLongClick();
        ViewGroup actions = adapter.popupMenu.getActionsView();
        // The popup offers three actions, and the second of them, at index 1, opens the app's
        // details page.
        assertEquals(3, actions.getChildCount());
        actions.getChildAt(1).performClick();
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The data is the package of the entry's component with the package: scheme, as the
        // application details settings screen expects.
        assertEquals("package:com.example.mail", info.getData().toString());
    }
}
