/*
 * Drives the weather widget's settings panel and its nested city search. Typing, or pressing the
 * editor action, builds a query URL and starts a WeatherRequestTask. Its response comes back
 * through asyncRequestSuccess or asyncRequestError and fills places for the result adapter.
 * Picking a result writes the place and its unit into the activity, closes both panels and asks
 * the activity to reload weather. The page shares state directly with the activity (unit,
 * currentPlace, prefsEditor, request flags) and cancels the previous lookup before each new one.
 */
package app.weather.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.h0_2;
import com.tortadex.edit.ActionClickListener;
import com.welrovan.plauncher.R;
import com.weather.widget.WidgetWeatherActivity;

import app.util.WallpaperUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WeatherSettingPage implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, AsyncRequestListener, CompoundButton.OnCheckedChangeListener {

    public final WidgetWeatherActivity activity;
    public final Context context;
    public final LinearLayout settingsLayout;
    public final TextView currentLocationLabel;
    public final CheckedTextView unitSwitch;
    public final LinearLayout searchLayout;
    public final TextView searchHint;
    public final EditText searchInput;
    public final SearchResultAdapter resultAdapter;
    /**
     * True when the unit read at the last showSettings was C; hideSettings compares it with the
     * switch to detect a change.
     */
    public boolean celsius;
    /**
     * Current search results, set to an empty list by the adapter's constructor and replaced
     * wholesale by each successful search.
     */
    public List places;
    /**
     * Most recent search request, cancelled before a new one starts and whenever the search is
     * cleared or hidden.
     */
    public WeatherRequestTask lookupTask;
    /**
     * Looked up on the first search, so it stays null, and is skipped, until then.
     */
    public ProgressBar progressBar;

    public WeatherSettingPage(WidgetWeatherActivity activity, Context context) {
        this.activity = activity;
        celsius = true;
        this.context = context;
        settingsLayout = activity.findViewById(R.id.layout_setting);
        settingsLayout.findViewById(R.id.setting_action_back).setOnClickListener(this);
        unitSwitch = settingsLayout.findViewById(R.id.settting_action_swtich_unit);
        unitSwitch.setOnClickListener(new ActionClickListener(this, 9));
        currentLocationLabel = settingsLayout.findViewById(R.id.setting_label_currentL);
        settingsLayout.findViewById(R.id.setting_layout_action_search).setOnClickListener(this);
        searchLayout = activity.findViewById(R.id.layout_setting_search);
        searchLayout.findViewById(R.id.setting_search_action_back).setOnClickListener(this);
        searchInput = this.searchLayout.findViewById(R.id.setting_search_location);
        // If the font fails to load, the exception is swallowed and the default typeface stays.
        try {
            searchInput.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf"));
        } catch (Exception e) {
        }
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        this.searchLayout.findViewById(R.id.setting_search_action_clear).setOnClickListener(this);
        searchHint = activity.findViewById(R.id.search_hint);
        ListView listView = (ListView) this.searchLayout.findViewById(R.id.setting_search_layout_data);
        // Creating the adapter sets places to an empty list when it is null, which clearSearch
        // relies on.
        resultAdapter = new SearchResultAdapter(this);
        listView.setAdapter(resultAdapter);
    }

    public void clearSearch() {
        // Setting null text fires onTextChanged with length 0, which starts no new search.
        this.searchInput.setText(null);
        this.places.clear();
        this.resultAdapter.notifyDataSetChanged();
        if (lookupTask != null) {
            // cancel gets true only when the task is not already cancelled, so a repeat call does
            // not ask to interrupt.
            lookupTask.cancel(!lookupTask.isCancelled());
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void asyncRequestError(Exception e) {
        // Hides the spinner and shows the exception message as a short toast; on API levels 24 and
        // 25 only, the toast first goes through WallpaperUtils.applyToastHandlerFixAlt.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        Toast toast = Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 24 || sdk == 25) {
            WallpaperUtils.applyToastHandlerFixAlt(toast);
        }
        toast.show();
    }

    @Override
    public void asyncRequestSuccess(String responseData, int requestType) {
        // Only responses tagged 104, the type searchCity sets, are handled; others are ignored.
        if (requestType == 104) {
            try {
                places = WallpaperUtils.parseCities(responseData);
            } catch (Exception e) {
                places = new ArrayList(1);
                PlaceInfo place = new PlaceInfo();
                place.locality = e.getMessage();
                places.add(place);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // The no-results hint shows only for an empty list; the error row above counts as a
            // result and hides it.
            searchHint.setVisibility(places.size() == 0 ? View.VISIBLE : View.GONE);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void hideSearch() {
        this.searchLayout.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // clearSearch below cancels again, and the isCancelled check makes that second call
        // non-interrupting.
        if (lookupTask != null) {
            lookupTask.cancel(!lookupTask.isCancelled());
        }
        clearSearch();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
    }

    public void hideSettings() {
        settingsLayout.setVisibility(View.GONE);
        // Only when the switch no longer matches the unit read at showSettings, and the activity
        // has both current weather and a current place, does a new thread run h0_2 built from this
        // page and 6.
        if (celsius != unitSwitch.isChecked() && activity.currentWeather != null && activity.currentPlace != null) {
            new Thread(new h0_2(this, 6)).start();
        }
    }

    /**
     * Marks the activity as requesting in mode 1 and replaces any running lookup. The new task
     * runs on the shared thread pool, so it is not queued behind other AsyncTasks, and it holds
     * this page only weakly as its listener.
     */
    public void searchCity(String urlString) {
        activity.requestMode = 1;
        activity.isRequesting = true;
        if (lookupTask != null) {
            lookupTask.cancel(!lookupTask.isCancelled());
        }
        lookupTask = new WeatherRequestTask();
        lookupTask.listenerRef = new WeakReference<>(this);
        lookupTask.requestType = 104;
        lookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlString});
    }

    public void showSettings() {
        View view = this.settingsLayout;
        boolean showNavigationBar = false;
        view.setVisibility(View.VISIBLE);
        // activity.unit must be non-null here; any value other than C leaves the switch unchecked.
        celsius = this.activity.unit.equals("C");
        unitSwitch.setChecked(celsius);
        WidgetWeatherActivity activity = this.activity;
        int sdk = Build.VERSION.SDK_INT;
        // Translucent status and navigation bars
        Window window = activity.getWindow();
        // The existing comment above names these two window flags, 67108864 and 134217728.
        window.setFlags(67108864, 67108864);
        window.setFlags(134217728, 134217728);
        if (sdk >= 21) {
            window = activity.getWindow();
            Resources resources = activity.getResources();
            // The framework's config_showNavigationBar value is the first guess; a missing
            // resource counts as no navigation bar.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNavigationBar = id > 0 ? resources.getBoolean(id) : false;
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                // The system property qemu.hw.mainkeys overrides that guess: 1 clears it and 0
                // sets it, while any other value or a reflection failure keeps the resource value.
                String mainKeys = (String) systemProperties.getMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{"qemu.hw.mainkeys"});
                if ("1".equals(mainKeys)) {
                    hasNavigationBar = false;
                } else if ("0".equals(mainKeys)) {
                    hasNavigationBar = true;
                }
            } catch (Throwable th) {
            }
            // For this one brand the guess is replaced by a screen-shape test, which is computed
            // once and cached on the activity in fullScreenChecked and fullScreenDisplay.
            if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                boolean isFullScreenDisplay;
                if (activity.fullScreenChecked) {
                    isFullScreenDisplay = activity.fullScreenDisplay;
                } else {
                    activity.fullScreenChecked = true;
                    isFullScreenDisplay = false;
                    activity.fullScreenDisplay = false;
                    if (sdk >= 21) {
                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                        if (windowManager != null) {
                            Display display = windowManager.getDefaultDisplay();
                            Point point = new Point();
                            display.getRealSize(point);
                            // The real display's long side is divided by its short side: 2340x1080
                            // gives about 2.17 and counts as full screen, while 1920x1080 gives
                            // about 1.78 and does not.
                            float max = (float) Math.max(point.x, point.y);
                            float min = (float) Math.min(point.x, point.y);
                            // Tall screens are treated as full-screen devices
                            if (max / min >= 1.97f) {
                                activity.fullScreenDisplay = true;
                            }
                        }
                        isFullScreenDisplay = activity.fullScreenDisplay;
                    }
                }
                if (isFullScreenDisplay) {
                    // Navigation bar is shown unless full-screen gestures are forced
                    if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                        showNavigationBar = true;
                    }
                } else {
                    showNavigationBar = hasNavigationBar;
                }
            } else {
                showNavigationBar = hasNavigationBar;
            }
            if (showNavigationBar) {
                // 201326592 is 67108864 plus 134217728, so both flags set at the top are cleared
                // and both bars are coloured; without a navigation bar only 67108864 is cleared
                // and only the status bar is coloured.
                window.clearFlags(201326592);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_back_color));
                window.setNavigationBarColor(activity.getResources().getColor(R.color.status_back_color));
            } else {
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_back_color));
            }
        }
        sdk = Build.VERSION.SDK_INT;
        // The two WallpaperUtils calls are tried in order and stop at the first that returns true;
        // only if both return false on API 23 or later is the decor view's UI visibility set
        // directly.
        if (!WallpaperUtils.setMiuiDarkStatusBar(activity.getWindow(), true) && !WallpaperUtils.setMeizuDarkStatusBar(activity.getWindow(), true) && sdk >= 23) {
            activity.getWindow().getDecorView().setSystemUiVisibility(9216);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        String newUnit;
        // A checked switch means Celsius; the choice is written into prefsEditor and
        // activity.unit, and no commit is made here.
        if (b) {
            activity.prefsEditor.putString("unit", "C");
            newUnit = "C";
        } else {
            activity.prefsEditor.putString("unit", "F");
            newUnit = "F";
        }
        activity.unit = newUnit;
    }

    @Override
    public void onClick(View v) {
        // Result rows reach this method too, because the adapter sets this page as their label's
        // click listener.
        int id = v.getId();
        WidgetWeatherActivity activity = this.activity;
        if (id == R.id.setting_action_back) {
            // Settings are applied before hideSettings, which then compares the switch with the
            // unit captured at showSettings.
            activity.applySettings();
            hideSettings();
        } else if (id == R.id.setting_layout_action_search) {
            searchLayout.setVisibility(View.VISIBLE);
            v = searchInput;
            v.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 1);
        } else if (id == R.id.setting_search_action_back) {
            hideSearch();
        } else if (id == R.id.setting_search_action_clear) {
            clearSearch();
        } else if (id == R.id.setting_search_label_location) {
            // The tag is the PlaceInfo the adapter attached to this row in getView.
            activity.currentPlace = (PlaceInfo) v.getTag();
            TextView textView = this.currentLocationLabel;
            String str = activity.currentPlace.locality;
            textView.setText(str);
            // The place's own unit is adopted and committed only if it is exactly C or F; an empty
            // unit, as PlaceInfo starts with, keeps the current one.
            if (TextUtils.equals(activity.currentPlace.unit, "C") || TextUtils.equals(activity.currentPlace.unit, "F")) {
                activity.unit = activity.currentPlace.unit;
                activity.prefsEditor.putString("unit", activity.unit).commit();
            }
            // Both panels close first, and hideSettings already sees the new currentPlace, before
            // the activity refreshes location, loads weather for the place and reapplies settings.
            hideSearch();
            hideSettings();
            activity.refreshLocation();
            activity.loadWeather(activity.currentPlace, activity);
            activity.applySettings();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Only editor action 3 starts a search; false is returned in every case, so the editor's
        // default handling still runs.
        if (action == 3) {
            if (progressBar == null) {
                progressBar = activity.findViewById(R.id.setting_search_finding);
            }
            progressBar.setVisibility(View.VISIBLE);
            // The query keeps only word characters and spaces and then encodes the spaces, so New
            // York, NY becomes New%20York%20NY.
            searchCity("https://weather.example/weather/CityNameApi.php?q=" + textView.getText().toString().replaceAll("[^\\w ]+", "").replaceAll(" ", "%20"));
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A search starts on every change once the text has at least two characters, and
        // searchCity cancels the previous lookup each time.
        if ((charSequence.length() > 1)) {
            if (progressBar == null) {
                progressBar = activity.findViewById(R.id.setting_search_finding);
            }
            progressBar.setVisibility(View.VISIBLE);
            searchCity("https://weather.example/weather/CityNameApi.php?q=" + charSequence.toString().replaceAll("[^\\w ]+", "").replaceAll(" ", "%20"));
        }
    }
}
