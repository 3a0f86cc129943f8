// Stands in for a phone maker's OpenID (OAID) SDK, which isn't served here: the session a client
// keeps while it binds the OpenID service; app.openid.OpenIdServiceConnection fills it in.
package session;

import aidl.OpenIdInterface;

/**
 * The bound service (null until connected, again after a disconnect) and the lock a caller waits
 * on for it; the connection notifies the lock once the service is set.
 */
public final class ServiceSession {
    public final int type;
    public final Object lock = new Object();
    public volatile OpenIdInterface service;

    public ServiceSession(int type) {
        this.type = type;
    }
}
