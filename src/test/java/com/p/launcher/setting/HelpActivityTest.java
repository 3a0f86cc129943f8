/*
 * Starts the help screen with the intents the settings rows build, and checks which bundled asset
 * page its WebView loads. The start helper sets the target class and checks that the manifest
 * resolves it before Robolectric builds the activity. An extra of 205 selects the privacy page,
 * and an intent with no extra falls back to the help page.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** The bundled help and legal pages, opened as the settings rows open them. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Changes the caller's intent in place, so the extras each test has already put on it travel
     * with the explicit class.
     */
    private HelpActivity start(Intent intent) {
        intent.setClassName(context, HelpActivity.class.getName());
        // The manifest must hold the screen the rows start.
        assertTrue(context.getPackageManager().queryIntentActivities(intent, 0).size() == 1);
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void thePrivacyRowShowsTheShippedPrivacyPage() throws Exception {
        // 205 under switch_webview_select is the value the privacy row sends, as
        // SecurityAndPrivacyTest also checks.
        HelpActivity activity = start(new Intent().putExtra("switch_webview_select", 205));

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(context.getString(R.string.pref_privacy_policy), activity.getTitle().toString());
        // Opening the asset confirms the page is packaged. A first byte above zero means the file
        // is not empty, since read() returns -1 at the end of the stream.
        try (InputStream page = context.getAssets().open("privacy.html")) {
            assertTrue(page.read() > 0);
        }
    }

    @Test
    public void withoutAChoiceTheHelpPageOpens() {
        // An intent with no extra at all must still lead to a page.
        HelpActivity activity = start(new Intent());

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
