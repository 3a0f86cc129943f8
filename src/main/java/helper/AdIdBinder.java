/*
 * Asks the advertising id service for its data through raw binder transactions on the binder given
 * at construction. Each call writes the service's interface token into a fresh request parcel,
 * sends its transaction code, rethrows any error the service wrote into the reply, then reads the
 * result. Both parcels are recycled in finally, even when the transaction throws.
 */
package helper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asks Play services' advertising id service, over its binder, for the device's advertising id.
 */
public final class AdIdBinder {
    /**
     * The service checks this token, written first in every request, against its own interface
     * name before it reads the request.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int GET_ID = 1;
    private static final int IS_LIMIT_AD_TRACKING_ENABLED = 2;

    private IBinder binder;

    public AdIdBinder(IBinder binder) {
        this.binder = binder;
    }

    public String readAdId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(GET_ID, data, reply, 0);
            // The reply starts with an error header, so it has to be read before the result can
            // be.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            binder.transact(IS_LIMIT_AD_TRACKING_ENABLED, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** The service is unbound after the read, so the binder must not be used again. */
    public void release() {
        binder = null;
    }
}
