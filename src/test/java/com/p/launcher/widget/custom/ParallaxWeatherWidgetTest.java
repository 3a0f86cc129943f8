package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IoUtils;
import server.LocalServer;

/** The parallax weather widget on the home screen: its stored style, the time, and the weather screen's data and unit. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWeatherWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetKeepsItsStyleAndShowsTheWeatherScreensWeather() throws Exception {
        ParallaxWeatherView widget = (ParallaxWeatherView) Widgets.place(app, ParallaxWeatherWidget.class, 4, 2);
        IoUtils.setWidgetType(app, widget.getWidgetId(), "parallax_weather_key_3");
        widget = (ParallaxWeatherView) Widgets.find(LauncherTestAccess.startHome(app), ParallaxWeatherWidget.class);
        assertEquals("parallax_weather_key_3", widget.getType());
        TextView time = widget.findViewById(R.id.digital_clock_time);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(-12960, time.getCurrentTextColor());
        Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));

        // A tap on the weather opens the weather screen; what it loads shows on the widget too.
        widget.findViewById(R.id.digital_clock_temperature).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), intent.getComponent().getClassName());
        LocalServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_place", "London")
                .putString("weather_lat", "51.5085").putString("weather_lon", "-0.1257").commit();
        WidgetWeatherActivity weather = Robolectric.buildActivity(WidgetWeatherActivity.class, intent).setup().get();
        assertEquals("22°C", waitForTemperature(widget));

        // °F switched on the weather screen's settings reaches the widget as soon as they close.
        weather.findViewById(R.id.weather_setting).performClick();
        weather.settingPage.unitSwitch.performClick();
        weather.settingPage.settingsLayout.findViewById(R.id.setting_action_back).performClick();
        TextView temperature = widget.findViewById(R.id.digital_clock_temperature);
        Widgets.waitFor(() -> temperature.getText().toString().equals("71°F"));
    }

    @Test
    public void widgetPlacedAfterAPlaceWasPickedAsksForItsWeather() throws Exception {
        LocalServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_place", "London")
                .putString("weather_lat", "51.5085").putString("weather_lon", "-0.1257").putString("unit", "F").commit();
        ParallaxWeatherView widget = (ParallaxWeatherView) Widgets.place(app, ParallaxWeatherWidget.class, 4, 2);
        assertEquals("71°F", waitForTemperature(widget));
    }

    @Test
    public void styleSheetListsTheTenStylesAndAppliesThePickedOne() {
        ParallaxWeatherView widget = (ParallaxWeatherView) Widgets.place(app, ParallaxWeatherWidget.class, 4, 2);
        Launcher launcher = (Launcher) widget.getContext();
        // As the widget's edit action opens it (WorkspaceQuickActionListener).
        ParallaxWeatherWidgetBottomDialogFragment sheet = new ParallaxWeatherWidgetBottomDialogFragment();
        sheet.parallaxWeatherWidgetView = widget;
        sheet.show(launcher.getSupportFragmentManager(), "widget_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireView().findViewById(R.id.rv);
        assertEquals(10, list.getAdapter().getItemCount());
        Widgets.layOut(list, 1080, 3000);

        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv).performClick();
        assertEquals("parallax_weather_key_5", IoUtils.getWidgetType(app, widget.getWidgetId()));
        assertEquals("parallax_weather_key_5", widget.getType());
        // The tick moves to the picked style.
        Widgets.layOut(list, 1080, 3000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.selected).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected).getVisibility());
    }

    /** The request runs on a real thread; its result arrives through the main looper. */
    private static String waitForTemperature(ParallaxWeatherView widget) throws InterruptedException {
        TextView temperature = widget.findViewById(R.id.digital_clock_temperature);
        for (int i = 0; i < 250 && temperature.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return temperature.getText().toString();
    }
}
