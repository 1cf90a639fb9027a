/*
 * Defines a Binder interface for delivering an int result code with an optional Bundle, plus a
 * Stub to receive calls and a Proxy that wraps other binders. asInterface returns the object found
 * by queryLocalInterface when it is an IResultReceiver, and a Proxy otherwise. onTransact decodes
 * incoming calls and routes them to onResult, using ParcelHelper for the nullable Bundle.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface with one call, onResult, which is sent as the first call transaction code.
 */
public interface IResultReceiver extends IInterface {
    /**
     * Built when the interface is loaded, by turning each '$' into '.'. attachInterface,
     * enforceInterface and the INTERFACE_TRANSACTION reply all use this one value, so both ends
     * must agree on it.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements IResultReceiver {

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) {
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns the object itself, and asInterface then skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder with no local interface, or one of another type, is wrapped in a new Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) ? new Proxy(binder) : (IResultReceiver) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes must start with the interface token; other codes skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Replies with the descriptor so a caller can check which interface this binder
            // implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads the result code first and then the Bundle, so the sender must write them
                // in that order. The reply parcel is left empty.
                onResult(data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }
    }

    class ParcelHelper {
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            // A leading int marks presence: 0 means null, and any nonzero value means the Bundle
            // follows.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
