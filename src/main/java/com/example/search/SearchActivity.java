package com.example.search;

import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.SearchOrPurchaseHandler;
import app.core.DecoderPool;
import app.wrapper.TypedDelegate;

import com.example.search.databinding.ActivitySearchBinding;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;
import com.welrovan.sidebar.SidebarRunnable;

import java.util.ArrayList;
import java.util.HashMap;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;
import com.p.launcher.allapps.DefaultAppSearchAlgorithm;

import launcher.model.AppEntry;
import launcher.search.HotWordAdapter;
import launcher.search.RecentAppsAdapter;
import launcher.search.SearchTipsAdapter;
import records.AppRecord;
import records.AppRecordManager;

/**
 * The launcher's search screen: a search bar that hands the typed words to the web search, the
 * apps whose names match the words (search tips) and the apps started last, and under them the
 * saved hot words and top sites (HotWord.txt and TopSites.txt, read back through
 * SearchOrPurchaseHandler and TypedDelegate), shown once they are read.
 */
public class SearchActivity extends AppCompatActivity {
    public ActivitySearchBinding binding;
    public Context context;
    public ArrayList hotWords = new ArrayList();
    public ArrayList topSites = new ArrayList();
    /**
     * Fades contentView in from fully transparent (alpha 0) to opaque (alpha 1).
     */
    public ObjectAnimator showAnimator;
    /** The apps that can be started, by component; the search tips are those that match the words typed. */
    private final HashMap<ComponentName, AppEntry> mEntries = new HashMap<>();
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    /**
     * The tips adapter keeps this very list, so it is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<AppEntry> mTips = new ArrayList<>();
    private SearchTipsAdapter mTipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View root = getLayoutInflater().inflate(R.layout.activity_search, null);
        // The binding is made straight from the inflated root, with no binding component; it finds
        // its views by id.
        binding = new ActivitySearchBinding(null, root);
        setContentView(root);
        showAnimator = ObjectAnimator.ofFloat(binding.contentView, "alpha", 0f, 1f);
        // Must run before recentApps() and before any text reaches the watcher, since both look
        // apps up in mEntries.
        loadApps();
        RecyclerView recentView = root.findViewById(R.id.recent_apps_view);
        recentView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentView.setAdapter(new RecentAppsAdapter(this, recentApps(), false));
        RecyclerView tipsView = root.findViewById(R.id.search_tips_view);
        tipsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Set before the watcher is added and before setText at the end of onCreate, because
        // afterTextChanged notifies this adapter.
        mTipsAdapter = new SearchTipsAdapter(this, mTips, false);
        tipsView.setAdapter(mTipsAdapter);
        binding.searchIcon.setOnClickListener(new SidebarClickListener2(this, 7));
        // Emptying the box brings back the search and voice icons through the watcher below.
        binding.clearButton.setOnClickListener(v -> binding.searchInput.setText(""));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button takes the place of the search and voice icons while there is text.
                boolean empty = s.length() == 0;
                binding.searchIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.voiceSearchButton.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                showSearchTips(s.toString());
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            String query = binding.searchInput.getText().toString().trim();
            // Blank or spaces only: returning false leaves the editor action unhandled and nothing
            // is searched.
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
            try {
                startActivity(intent);
            } catch (Exception e) {
                // No browser handles web searches; the words stay in the box.
            }
            // The action counts as handled even when no activity took the search.
            return true;
        });
        // A null result means nothing new was fetched: both read what was saved before.
        new SearchOrPurchaseHandler(this, this).back(null);
        new TypedDelegate(this, 0).back(null);
        // Posted, so it runs after onCreate has returned rather than now.
        binding.contentView.post(new SidebarRunnable(this, 2));
        // Words handed over by the home screen (its search widget) are searched at once.
        binding.searchInput.setText(getIntent().getStringExtra(SearchManager.QUERY));
    }

    /** Reads the launchable apps once, as the tips and the recent row show them. */
    private void loadApps() {
        PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            AppInfo app = new AppInfo(cn, info.loadLabel(pm));
            // The entry keeps the label, icon and start intent that the tips and the recent row
            // show.
            mEntries.put(cn, new AppEntry(app.title, info.loadIcon(pm), app.intent));
            mApps.add(app);
        }
    }

    /** The apps last started from the home screen that are still there, newest first. */
    private ArrayList<AppEntry> recentApps() {
        ArrayList<AppEntry> recents = new ArrayList<>();
        // Records whose component is no longer a launchable app are skipped; the order of
        // getRecentApps() is kept.
        for (AppRecord record : AppRecordManager.getInstance(this).getRecentApps()) {
            AppEntry entry = mEntries.get(record.componentName);
            if (entry != null) {
                recents.add(entry);
            }
        }
        return recents;
    }

    /** The apps whose label matches the words, by the drawer's rule; none for an empty box. */
    private void showSearchTips(String query) {
        mTips.clear();
        // Spaces only clear the tips; otherwise the untrimmed words are matched.
        if (!TextUtils.isEmpty(query.trim())) {
            for (ComponentKey key : new DefaultAppSearchAlgorithm(mApps).getTitleMatchResult(query)) {
                mTips.add(mEntries.get(key.componentName));
            }
        }
        // The whole list is rebuilt, so the whole adapter is refreshed.
        mTipsAdapter.notifyDataSetChanged();
    }

    /** Lists hotWords as chips; a tapped chip opens its link (ToolsClickListener kind 5). */
    public void showHotWords() {
        HotWordAdapter adapter = new HotWordAdapter(this, hotWords);
        adapter.itemClickListener = new DecoderPool(this);
        binding.hotWordsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.hotWordsView.setAdapter(adapter);
    }
}
