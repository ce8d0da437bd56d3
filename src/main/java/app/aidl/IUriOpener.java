package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface (written as aidl would generate it) that opens one URI of another profile's
 * process and hands its file descriptor across.
 */
public interface IUriOpener extends IInterface {

    /**
     * Both sides must use this exact descriptor, because enforceInterface rejects a call whose
     * token differs.
     */
    String DESCRIPTOR = "com.norsavia.dpc.aidl.IUriOpener";

    ParcelFileDescriptor openFileDescriptor(String mode) throws RemoteException;

    abstract class Stub extends Binder implements IUriOpener {

        /**
         * This is the only call code; any other code falls through to Binder's default handling.
         */
        static final int TRANSACTION_openFileDescriptor = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor, so a client can ask which
            // interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_openFileDescriptor) {
                return super.onTransact(code, data, reply, flags);
            }
            // Arguments are read in the order the proxy writes them: token first, then mode.
            data.enforceInterface(DESCRIPTOR);
            ParcelFileDescriptor result = openFileDescriptor(data.readString());
            reply.writeNoException();
            // A leading 1 or 0 tells the proxy whether a descriptor follows.
            // PARCELABLE_WRITE_RETURN_VALUE lets this side close its copy once it is written.
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        public static class Proxy implements IUriOpener {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ParcelFileDescriptor openFileDescriptor(String mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(mode);
                    remote.transact(TRANSACTION_openFileDescriptor, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels return to the pool even when transact or reading throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
