/*
 * Hosts a single Taboola classic feed unit below a toolbar. onCreate initialises the SDK and adds
 * the layout's unit to a page with a NewsUnitListener bound to this activity. It then shows the
 * loading spinner, hides the unit and the failure view, and starts the fetch. Umeng session
 * tracking is paired in onPause and onResume.
 */
package com.p.ad;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.launcher.UiUtils;

import com.welrovan.plauncher.R;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.umeng.analytics.MobclickAgent;

import news.NewsUnitListener;

public class NewsAdActivity extends AppCompatActivity {
    public TBLClassicUnit classicUnit;
    public TBLClassicPage classicPage;
    public ProgressBar loadingBar;
    public View failView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and setInsetsPadding on the decor view
        // keeps the content clear of the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        Taboola.init(new TBLPublisherInfo("publisher-name-placeholder"));

        setContentView(R.layout.news_ad_layout);
        UiUtils.setInsetsPadding(getWindow().getDecorView(), true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        loadingBar = findViewById(R.id.loading);
        failView = findViewById(R.id.loading_fail);

        //noinspection DataFlowIssue
        setSupportActionBar(toolbar);
        // Any exception from SDK setup or fetching is swallowed, leaving the screen in whatever
        // visibility state it had reached.
        try {
            classicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            classicUnit = findViewById(R.id.taboola_view);
            classicPage.addUnitToPage(classicUnit,
                    "Below Homepage Thumbnails App",
                    "alternating-thumbnails-a",
                    2,
                    new NewsUnitListener(this));
            classicUnit.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            failView.setVisibility(View.INVISIBLE);
            // Visibility is set before the fetch so the spinner is already showing while content
            // loads.
            classicUnit.fetchContent();
            classicUnit.setHapticFeedbackEnabled(false);
        } catch (Exception ignore) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //noinspection DataFlowIssue
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home item acts like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
