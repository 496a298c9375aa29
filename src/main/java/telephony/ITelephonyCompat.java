/*
 * Declares a binder interface with one method, endCall, plus a Proxy that sends that call to a
 * remote binder under the ITelephony descriptor. Proxy.endCall writes the interface token, makes
 * the transaction, rethrows any exception the remote side reported, and reads the boolean result
 * as an int.
 */
package telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's copy of the hidden com.android.internal.telephony.ITelephony binder interface, cut
 * down to endCall (the third method of that interface up to Android 8.1).
 */
public interface ITelephonyCompat extends IInterface {

    boolean endCall() throws RemoteException;

    abstract class Stub extends Binder implements ITelephonyCompat {
        public static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
        /**
         * FIRST_CALL_TRANSACTION is 1, so this is transaction code 3, and the remote side must
         * give endCall that same code.
         */
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION + 2;

        /** Calls the remote "phone" service through its binder. */
        public static class Proxy implements ITelephonyCompat {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean endCall() throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_endCall, data, reply, 0);
                    // Turns an exception the remote side wrote into a thrown one before the result
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
