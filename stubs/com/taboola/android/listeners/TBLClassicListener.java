// Stands in for the Taboola Android SDK, which isn't served here.
package com.taboola.android.listeners;

/**
 * Told whether a classic unit's fetch brought content; subclasses override what they need.
 */
public class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }
}
