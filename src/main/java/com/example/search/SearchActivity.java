package com.example.search;

import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.SearchOrPurchaseHandler;
import app.core.DecoderPool;
import app.wrapper.TypedDelegate;

import com.example.search.databinding.ActivitySearchBinding;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;
import com.welrovan.sidebar.SidebarRunnable;

import java.util.ArrayList;

import launcher.search.HotWordAdapter;

/**
 * The launcher's search screen: a search bar that hands the typed words to the web search, and
 * under it the saved hot words and top sites (HotWord.txt and TopSites.txt, read back through
 * SearchOrPurchaseHandler and TypedDelegate), shown once they are read.
 */
public class SearchActivity extends AppCompatActivity {
    public ActivitySearchBinding binding;
    public Context context;
    public ArrayList hotWords = new ArrayList();
    public ArrayList topSites = new ArrayList();
    public ObjectAnimator showAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View root = getLayoutInflater().inflate(R.layout.activity_search, null);
        binding = new ActivitySearchBinding(null, root);
        setContentView(root);
        showAnimator = ObjectAnimator.ofFloat(binding.contentView, "alpha", 0f, 1f);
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
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            String query = binding.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(query)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
            try {
                startActivity(intent);
            } catch (Exception e) {
                // No browser handles web searches; the words stay in the box.
            }
            return true;
        });
        // A null result means nothing new was fetched: both read what was saved before.
        new SearchOrPurchaseHandler(this, this).back(null);
        new TypedDelegate(this, 0).back(null);
        binding.contentView.post(new SidebarRunnable(this, 2));
    }

    /** Lists hotWords as chips; a tapped chip opens its link (ToolsClickListener kind 5). */
    public void showHotWords() {
        HotWordAdapter adapter = new HotWordAdapter(this, hotWords);
        adapter.itemClickListener = new DecoderPool(this);
        binding.hotWordsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.hotWordsView.setAdapter(adapter);
    }
}
