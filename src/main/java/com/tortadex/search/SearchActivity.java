package com.tortadex.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live wallpapers' keyword search. It opens with a keyword (extra "key_word", e.g. a tapped
 * tag, then "is_tab" is set), which goes to the front of the history; under the search box it
 * shows the earlier keywords that contain what is typed (GifFieldTextWatcher's search mode calls
 * updateResults).
 */
public class SearchActivity extends AppCompatActivity {
    /** Keywords searched before, newest first; kept while the app runs. */
    public static final ArrayList<String> history = new ArrayList<>();
    /**
     * Empty rather than null, so the box starts blank when no keyword was passed.
     */
    public String query = "";
    public final ArrayList<String> hints = new ArrayList<>();
    public HintList content;
    public EditText input;

    /** The hint rows under the search box. */
    public static final class HintList extends ArrayAdapter<String> {
        public HintList(AppCompatActivity activity) {
            super(activity, android.R.layout.simple_list_item_1);
        }

        public void setItems(List<String> items) {
            clear();
            addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("key_word");
        // A missing or empty keyword leaves the history and the query unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            // Removing first keeps each keyword once and moves a repeated one to the front.
            history.remove(keyword);
            history.add(0, keyword);
            query = keyword;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setSingleLine();
        input.setText(query);
        input.addTextChangedListener(new com.tortadex.edit.GifFieldTextWatcher(this, 1));
        root.addView(input);
        ListView list = new ListView(this);
        content = new HintList(this);
        list.setAdapter(content);
        // Tapping a hint puts it in the search box, which fires the text watcher as if it had been
        // typed.
        list.setOnItemClickListener((parent, view, position, id) -> input.setText(content.getItem(position)));
        root.addView(list);
        setContentView(root);
        // Hints must be filled before setItems copies them into the adapter.
        updateResults();
        content.setItems(hints);
    }

    /** Hints are the history's keywords containing the query, case ignored. */
    public void updateResults() {
        hints.clear();
        // A null or blank query becomes "", which every word contains, so the whole history shows.
        String needle = query == null ? "" : query.trim().toLowerCase();
        for (String word : history) {
            if (word.toLowerCase().contains(needle)) {
                hints.add(word);
            }
        }
    }
}
