/*
 * Holds a single static ServiceSession shared by the openid code.
 */
package app.openid;

import session.ServiceSession;

public abstract class OpenIdHolder {
    public static final ServiceSession connectionHolder = new ServiceSession(2);
}
