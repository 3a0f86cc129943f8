// Stands in for the Taboola Android SDK, which isn't served here.
package com.taboola.android;

/**
 * The publisher name given to Taboola.init.
 */
public class TBLPublisherInfo {

    public final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }
}
