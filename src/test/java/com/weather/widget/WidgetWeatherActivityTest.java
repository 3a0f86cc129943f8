/*
 * Exercises the weather screen against a local weather server started before each test. The
 * activity is opened through its own static start method, and the test checks that the manifest
 * resolves that intent. Place search, picking a place, switching units and the error overlay are
 * then driven through the settings page. Requests run on real threads, so every check polls the
 * main looper through waitFor. The place and the unit are kept in the default shared preferences,
 * which savePlace writes and the assertions read.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.weather.setting.WeatherSettingPage;

import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.LocalServer;

/** The weather screen, opened as the widgets and the sidebar open it, against the local weather server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    /**
     * Default shared preferences of the test application; the activity reads the saved place from
     * them and stores the picked place and the unit there.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void startServer() throws Exception {
        // Restarted before each test, so every test queries the local server.
        LocalServer.start();
    }

    private WidgetWeatherActivity open() {
        WidgetWeatherActivity.start(app);
        // Takes the intent that start() recorded on the application instead of building one, so
        // the test uses the same path as real callers.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(WidgetWeatherActivity.class, intent).setup().get();
    }

    private void savePlace(String lat, String lon) {
        // Writes all four place keys at once; commit() makes them visible before the activity
        // reads them.
        prefs.edit().putString("weather_place", "London").putString("weather_country", "GB")
                .putString("weather_lat", lat).putString("weather_lon", lon).commit();
    }

    /** The requests run on real threads; their results arrive through the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times 20 ms, about five seconds, idling the main looper each round so
        // that results posted by worker threads are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static String text(WidgetWeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsThePlacesOfThatNameAndNoneForAnUnknownName() throws Exception {
        WeatherSettingPage page = open().settingPage;
        assertEquals(View.VISIBLE, page.settingsLayout.getVisibility());
        page.settingsLayout.findViewById(R.id.setting_layout_action_search).performClick();
        // "Lo" is expected to return the two London entries, in the order GB then CA.
        page.searchInput.setText("Lo");
        waitFor(() -> page.resultAdapter.getCount() == 2);
        assertEquals("London,GB", label(page, 0).getText().toString());
        assertEquals("London,CA", label(page, 1).getText().toString());

        // A new query replaces the earlier results; the hint stays hidden while there are results.
        page.searchInput.setText("par");
        waitFor(() -> page.resultAdapter.getCount() == 1);
        assertEquals("Paris,FR", label(page, 0).getText().toString());
        assertEquals(View.GONE, page.searchHint.getVisibility());

        // A name with no match must empty the list and show the hint text instead.
        page.searchInput.setText("Atlantis");
        waitFor(() -> page.searchHint.getVisibility() == View.VISIBLE);
        assertEquals(0, page.resultAdapter.getCount());
        assertEquals("No place found", page.searchHint.getText().toString());
    }

    @Test
    public void eachPickedPlaceShowsItsOwnWeather() throws Exception {
        WidgetWeatherActivity activity = open();
        WeatherSettingPage page = activity.settingPage;
        // Row 1 is London,CA, so the stored latitude must be the Canadian one and not the 51.5085
        // used for London,GB elsewhere.
        pick(page, "Lo", 1);
        waitFor(() -> !text(activity, R.id.weather_temperature).isEmpty());
        // Picking a place closes the settings page.
        assertEquals(View.GONE, page.settingsLayout.getVisibility());
        assertEquals("London", text(activity, R.id.weather_city));
        assertEquals("14°C", text(activity, R.id.weather_temperature));
        assertEquals("Overcast clouds", text(activity, R.id.weather_description));
        // The forecast container is expected to hold six child views.
        assertEquals(6, ((LinearLayout) activity.findViewById(R.id.weather_forecast)).getChildCount());
        assertEquals("42.9834", prefs.getString("weather_lat", null));

        // The settings button reopens the same page, so a second pick replaces the first place.
        activity.findViewById(R.id.weather_setting).performClick();
        pick(page, "Paris", 0);
        waitFor(() -> text(activity, R.id.weather_temperature).equals("27°C"));
        assertEquals("Paris", text(activity, R.id.weather_city));
        assertEquals("Clear sky", text(activity, R.id.weather_description));
    }

    /** Searches the name on the settings page and taps the result at that row. */
    private void pick(WeatherSettingPage page, String name, int row) throws InterruptedException {
        page.settingsLayout.findViewById(R.id.setting_layout_action_search).performClick();
        page.searchInput.setText(name);
        // Waits until the results hold at least row + 1 entries, so the requested row exists.
        waitFor(() -> page.resultAdapter.getCount() > row);
        label(page, row).performClick();
    }

    private static TextView label(WeatherSettingPage page, int row) {
        ViewGroup list = page.searchLayout.findViewById(R.id.setting_search_layout_data);
        // Builds a fresh row view from the adapter with a null convertView and returns its label;
        // clicking it runs the adapter's pick handling.
        return page.resultAdapter.getView(row, null, list).findViewById(R.id.setting_search_label_location);
    }

    @Test
    public void aOneCharacterQuerySendsNothing() {
        WeatherSettingPage page = open().settingPage;
        page.settingsLayout.findViewById(R.id.setting_layout_action_search).performClick();
        // A single character must not start a lookup; nothing asynchronous runs, so the check
        // needs no wait.
        page.searchInput.setText("L");
        assertNull(page.lookupTask);
    }

    @Test
    public void switchingToFahrenheitRedrawsTheWeather() throws Exception {
        // With a place already saved, the activity loads the weather at once without a search.
        savePlace("51.5085", "-0.1257");
        WidgetWeatherActivity activity = open();
        waitFor(() -> text(activity, R.id.weather_temperature).equals("22°C"));

        activity.findViewById(R.id.weather_setting).performClick();
        activity.settingPage.unitSwitch.performClick();
        // Leaving settings after the switch must store unit "F" and reload the shown weather in
        // Fahrenheit.
        activity.settingPage.settingsLayout.findViewById(R.id.setting_action_back).performClick();

        waitFor(() -> text(activity, R.id.weather_temperature).equals("71°F"));
        assertEquals("F", prefs.getString("unit", null));
    }

    @Test
    public void aPlaceTheServerHasNoWeatherForShowsTheErrorUntilTapped() throws Exception {
        // The server has no weather for 0,0, so the load must end with the error overlay shown and
        // the spinner hidden.
        savePlace("0.0", "0.0");
        WidgetWeatherActivity activity = open();
        waitFor(() -> activity.overlayView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.overlayView.performClick();
        // A tap hides the overlay as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
    }
}
