// Stands in for androidx.browser's CustomTabsIntent (the library isn't served here): the page opens
// in whatever app takes a plain VIEW intent, without the custom tab's toolbar.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        /**
         * Ignored here; the library's builder stores this as an intent extra.
         */
        public Builder setShowTitle(boolean showTitle) {
            return this;
        }

        public Builder setToolbarColor(int color) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
