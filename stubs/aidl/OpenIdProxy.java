// Stands in for a phone maker's OpenID (OAID) SDK, which isn't served here: the client side of
// the service when it runs in another process.
package aidl;

import android.os.IBinder;

/**
 * Talks to the OpenID service through its binder.
 */
public final class OpenIdProxy implements OpenIdInterface {
    private final IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
