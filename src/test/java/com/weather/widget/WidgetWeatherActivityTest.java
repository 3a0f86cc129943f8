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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** The weather screen, opened as the widgets and the sidebar open it, against the local weather server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
    }

    @After
    public void restoreServerFiles() {
        System.clearProperty("launcher.server.files");
    }

    private WidgetWeatherActivity open() {
        WidgetWeatherActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(WidgetWeatherActivity.class, intent).setup().get();
    }

    private void savePlace() {
        prefs.edit().putString("weather_place", "London").putString("weather_country", "GB")
                .putString("weather_lat", "51.5085").putString("weather_lon", "-0.1257").commit();
    }

    /** The requests run on real threads; their results arrive through the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(WidgetWeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchAPlacePickItAndSeeItsWeather() throws Exception {
        WidgetWeatherActivity activity = open();
        WeatherSettingPage page = activity.settingPage;
        assertEquals(View.VISIBLE, page.settingsLayout.getVisibility());
        page.settingsLayout.findViewById(R.id.setting_layout_action_search).performClick();
        page.searchInput.setText("Lo");
        waitFor(() -> page.resultAdapter.getCount() == 2);

        ViewGroup list = page.searchLayout.findViewById(R.id.setting_search_layout_data);
        TextView label = page.resultAdapter.getView(1, null, list).findViewById(R.id.setting_search_label_location);
        assertEquals("London,CA", label.getText().toString());
        label.performClick();
        waitFor(() -> !text(activity, R.id.weather_temperature).isEmpty());

        assertEquals(View.GONE, page.settingsLayout.getVisibility());
        assertEquals("London", text(activity, R.id.weather_city));
        assertEquals("22°C", text(activity, R.id.weather_temperature));
        assertEquals("Light rain", text(activity, R.id.weather_description));
        assertEquals(6, ((LinearLayout) activity.findViewById(R.id.weather_forecast)).getChildCount());
        assertEquals("42.9834", prefs.getString("weather_lat", null));
    }

    @Test
    public void aOneCharacterQuerySendsNothing() {
        WeatherSettingPage page = open().settingPage;
        page.settingsLayout.findViewById(R.id.setting_layout_action_search).performClick();
        page.searchInput.setText("L");
        assertNull(page.lookupTask);
    }

    @Test
    public void switchingToFahrenheitRedrawsTheWeather() throws Exception {
        savePlace();
        WidgetWeatherActivity activity = open();
        waitFor(() -> text(activity, R.id.weather_temperature).equals("22°C"));

        activity.findViewById(R.id.weather_setting).performClick();
        activity.settingPage.unitSwitch.performClick();
        activity.settingPage.settingsLayout.findViewById(R.id.setting_action_back).performClick();

        waitFor(() -> text(activity, R.id.weather_temperature).equals("71°F"));
        assertEquals("F", prefs.getString("unit", null));
    }

    @Test
    public void noWeatherReplyShowsTheErrorUntilTapped() throws Exception {
        System.setProperty("launcher.server.files", Files.createTempDirectory("empty").toString());
        savePlace();
        WidgetWeatherActivity activity = open();
        waitFor(() -> activity.overlayView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.overlayView.performClick();
        assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
    }
}
