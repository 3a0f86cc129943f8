/*
 * Adapts the settings page's places list to a ListView. It reads page.places on every call, so a
 * list swapped in after a search is picked up on the next notifyDataSetChanged. Each row's label
 * carries its PlaceInfo as a tag and sends clicks to the page.
 */
package app.weather.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

/**
 * Lists the places found by the location search.
 */
public final class SearchResultAdapter extends BaseAdapter {

    public final WeatherSettingPage page;

    public SearchResultAdapter(WeatherSettingPage page) {
        this.page = page;
        // Guarantees a non-null list so that getCount works before any search has run.
        if (page.places == null) {
            page.places = new ArrayList<>(1);
        }
    }

    @Override
    public int getCount() {
        return this.page.places.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherSettingPage page = this.page;
        if (convertView == null) {
            convertView = LayoutInflater.from(page.context).inflate(R.layout.widget_weather_setting_search_listitem, parent, false);
        }

        PlaceInfo place = (PlaceInfo) page.places.get(position);
        TextView tv = convertView.findViewById(R.id.setting_search_label_location);
        // The label is locality and country joined by a bare comma, for example Paris,France.
        tv.setText(place.locality + "," + place.country);
        tv.setTag(place);
        tv.setOnClickListener(page);
        return convertView;
    }
}
