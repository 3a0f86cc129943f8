// Stands in for a phone maker's OpenID (OAID) SDK, which isn't served here: the binder interface
// of its "com.heytap.openid.IOpenID" service, as app.openid.OpenIdServiceConnection holds it.
package aidl;

import android.os.IInterface;

/**
 * The OpenID service as seen by its client.
 */
public interface OpenIdInterface extends IInterface {
}
