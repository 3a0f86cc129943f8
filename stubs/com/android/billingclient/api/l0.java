// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * The fixed results the client and its callers answer with.
 */
public final class l0 {
    /** Acknowledgement isn't supported by the connected service. */
    public static final i_2 b = new i_2(-2);
    /** No Play billing service on this device. */
    public static final i_2 c = new i_2(3);
    /** A connection is already being set up. */
    public static final i_2 d = new i_2(5);
    /** An empty purchase token. */
    public static final i_2 i = new i_2(5);
    public static final i_2 k = new i_2(0);
    /** The client isn't connected, or was closed. */
    public static final i_2 l = new i_2(-1);
    /** A request ran past its time. */
    public static final i_2 m = new i_2(-3);

    private l0() {
    }
}
