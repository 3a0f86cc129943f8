/*
 * Hosts the news feed card. On creation it links its scroll view to the news container and
 * registers the feed unit on a TBLClassicPage with a NewsListener. It then shows a progress bar
 * and starts fetching. NewsListener later switches the card to the loaded content or to the
 * failure view. loadStartTime records when the fetch began and is reset by the listener on
 * failure.
 */
package app.sidebar2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.CustomNestedScrollView;
import com.taboola.android.TBLClassicPage;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;

public final class NewsHolder extends RecyclerView.ViewHolder {
    /**
     * -1 means no fetch has started or the last one failed; otherwise it holds the millisecond
     * timestamp of the fetch start.
     */
    public long loadStartTime = -1L;
    public final View newsContainer;
    public TBLClassicUnit unit;
    public ProgressBar progressBar;
    public View failView;
    public CustomNestedScrollView scrollView;

    public NewsHolder(Context context, View view) {
        super(view);
        this.newsContainer = view.findViewById(R.id.news_container);
        // Layouts without the news container return here, leaving every other view field null.
        if (this.newsContainer == null) {
            return;
        }
        this.scrollView = view.findViewById(R.id.taboola_scrollview);
        this.scrollView.nestedView = this.newsContainer;
        this.unit = view.findViewById(R.id.taboola_view);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.failView = view.findViewById(R.id.loading_news_fail);
        // Any exception during setup is swallowed, leaving loadStartTime at -1 and the views in
        // their layout state.
        try {
            TBLClassicPage taboolaClassicPage = Taboola.getClassicPage("public-web-url-which-reflects-the-current-content", "homepage");
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int heightPixels = displayMetrics.heightPixels;
            taboolaClassicPage.addUnitToPage(this.unit, "Below Homepage Thumbnails App", "alternating-thumbnails-a", 2, new NewsListener(this));
            // Content is hidden and progress shown before fetching, so the listener callbacks only
            // have to flip visibility.
            this.unit.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.failView.setVisibility(View.INVISIBLE);
            this.unit.fetchContent();
            this.unit.setHapticFeedbackEnabled(false);
            this.loadStartTime = System.currentTimeMillis();
        } catch (Exception unused) {
        }
    }
}
