/*
 * Starts the FAQ activity from an explicit intent and checks which page its WebView loads for the
 * default Locale: English for US and Chinese for simplified Chinese. It also checks that a load
 * error switches the cache mode to cache-else-network only once. The tests change the JVM-wide
 * default locale, so @After puts back the one captured when the test instance was made.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The FAQ page, started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFAQActivityTest {

    /**
     * JUnit makes a new instance for each test, so this captures the locale in force before each
     * one.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private FeedbackFAQActivity start() {
        // The component is set by class name, so the intent resolves to the activity's manifest
        // entry.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                FeedbackFAQActivity.class.getName());
        return Robolectric.buildActivity(FeedbackFAQActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheEnglishFaq() {
        // The locale is set before starting the activity.
        Locale.setDefault(Locale.US);
        FeedbackFAQActivity activity = start();
        assertEquals("https://support.example/faqen.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void chineseLocalesGetTheChineseFaq() {
        // SIMPLIFIED_CHINESE is zh_CN.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        FeedbackFAQActivity activity = start();
        assertEquals("https://support.example/faqcn.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedLoadIsRetriedOnceFromTheCache() {
        FeedbackFAQActivity activity = start();
        // A real WebView starts in LOAD_DEFAULT; Robolectric's settings start elsewhere.
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String url = "https://support.example/faqen.html";
        // An error code of -2 is reported for the FAQ page as if the load failed offline.
        activity.webViewClient.onReceivedError(activity.webView, -2, "offline", url);
        // Loading about:blank between the two errors means that any reload caused by the second
        // error would replace it as the last loaded URL.
        activity.webView.loadUrl("about:blank");
        activity.webViewClient.onReceivedError(activity.webView, -2, "offline", url);

        // The first error left the fallback cache mode in place, and the second error did not
        // change it.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, activity.webView.getSettings().getCacheMode());
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
