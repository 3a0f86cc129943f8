/*
 * An Android ServiceConnection that stores the bound openid interface in a ServiceSession and
 * wakes a thread waiting on that session's lock once the binding arrives. On disconnect it clears
 * the stored interface, so readers must expect null after a disconnect.
 */
package app.openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import aidl.OpenIdInterface;
import aidl.OpenIdProxy;
import aidl.OpenIdStub;
import session.ServiceSession;

public final class OpenIdServiceConnection implements ServiceConnection {
    public final ServiceSession holder;

    public OpenIdServiceConnection(ServiceSession session) {
        this.holder = session;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceSession session = holder;
        int flag = OpenIdStub.flag;
        OpenIdInterface openId;
        // A null binder stores null as the service, but the waiting thread is still notified.
        if (service == null) {
            openId = null;
        } else {
            // Use the local implementation when in-process, otherwise wrap the remote binder.
            IInterface local = service.queryLocalInterface("com.heytap.openid.IOpenID");
            openId = local != null && local instanceof OpenIdInterface ? (OpenIdInterface) local : new OpenIdProxy(service);
        }
        session.service = openId;
        // service is stored before the notify, so a thread woken from wait on this lock finds the
        // field already set. notify wakes only one waiting thread.
        synchronized (holder.lock) {
            holder.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        holder.service = null;
    }
}
