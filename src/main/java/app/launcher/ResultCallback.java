/*
 * Receives a single String result, which may be null.
 */
package app.launcher;

public interface ResultCallback {
    void back(String str);
}
