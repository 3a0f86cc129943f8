// Stands in for a phone maker's OpenID (OAID) SDK, which isn't served here: the service side of
// the interface, which a client in the same process gets back from queryLocalInterface.
package aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * The OpenID service's binder.
 */
public abstract class OpenIdStub extends Binder implements OpenIdInterface {
    /** The flags the interface's calls are made with: none, a plain two-way call. */
    public static final int flag = 0;

    protected OpenIdStub() {
        attachInterface(this, "com.heytap.openid.IOpenID");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
