package app.ads2;

import android.content.Context;

/**
 * One ad unit of the mixed ad config (one entry of its ad list): where it shows (place), which
 * network serves it (source: admob, fb or zmob), its kind (type), its unit ids and its load state
 * ("none", "loading", "suc" or "fail"). Each network's subclass loads and hands out its ads.
 */
public class AdItem {
    /** A loaded ad is served for an hour, after which the networks no longer count its show. */
    private static final long EXPIRY_MILLIS = 3600000L;

    public String place;
    public String source;
    public String type;
    public String adId;
    /** A second unit id; AdMobBean loads it as the fallback app-open ad. */
    public String thirdAdId;
    /**
     * Moves to "suc" in notifyLoaded and to "fail" in the networks' failure callbacks.
     */
    public String state = "none";
    /**
     * -1 means never loaded, and isExpired treats it as expired.
     */
    public long lastLoadTime = -1L;
    public long lastThirdLoadTime = -1L;
    /**
     * The first entry registered with the same unit id; when set, this entry loads nothing itself
     * and answers through it.
     */
    public AdItem delegate;
    /** Told once when the shown ad is closed; cleared after. */
    public AdCloseListener closeListener;

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAdReady() {
        // The base class holds no ad, so it is never ready. Subclasses report their own ads.
        return false;
    }

    /** Takes the loaded ad for showing, or null when none is ready. */
    public Object pollAd() {
        // The base class always returns null.
        return null;
    }

    /** Requests an ad unless the unit is already loading or holds a fresh one. */
    public void load(Context context) {
    }

    /** A second try after a failed or stale load; for app-open units it also loads the fallback. */
    public void retryLoad(Context context) {
        // The base retry is a plain load, so a subclass's own load checks apply here too.
        load(context);
    }

    public boolean isExpired() {
        // An ad loaded at time t is fresh up to t + 3,600,000 ms and expired one millisecond
        // later. The check uses wall-clock time.
        return lastLoadTime < 0L || System.currentTimeMillis() - lastLoadTime > EXPIRY_MILLIS;
    }

    /** A load filled: the ad is ready from now and counts toward the day's filled requests. */
    public void notifyLoaded() {
        state = "suc";
        // Every fill restarts the hour, including the later ads a native loader queues.
        lastLoadTime = System.currentTimeMillis();
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_filled");
    }

    @Override
    public String toString() {
        return "AdItem{" + source + " " + type + " " + place + " " + adId + " " + state + "}";
    }
}
