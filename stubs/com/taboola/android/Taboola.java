// Stands in for the Taboola Android SDK, which isn't served here: no publisher is contacted and no
// content is ever shown.
package com.taboola.android;

/**
 * Entry point of the news SDK: takes the publisher and hands out classic pages.
 */
public class Taboola {

    private Taboola() {
    }

    public static void init(TBLPublisherInfo publisherInfo) {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage();
    }
}
