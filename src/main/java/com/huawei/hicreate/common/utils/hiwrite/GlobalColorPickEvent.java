/*
 * Defines a Binder IPC contract whose single call carries a MotionEvent from one process to
 * another. Stub receives incoming transactions, checks the interface token, unparcels the event
 * and calls the implementing subclass. Proxy writes the token and the event into a Parcel,
 * transacts with the remote binder, and rethrows any exception the other side reported. Default
 * does nothing, and _Parcel encodes a nullable Parcelable as an int flag followed by its contents,
 * so both sides must read and write fields in the same order.
 */
package com.huawei.hicreate.common.utils.hiwrite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface GlobalColorPickEvent extends IInterface {
    void sendMotionEvent(MotionEvent motionEvent) throws RemoteException;

    class Default implements GlobalColorPickEvent {
        @Override
        public void sendMotionEvent(MotionEvent motionEvent) throws RemoteException {}

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements GlobalColorPickEvent {
        /**
         * Stub and Proxy share this constant so that both sides agree on which code means
         * sendMotionEvent.
         */
        static final int TRANSACTION_sendMotionEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Proxy writes this token first in every call and Stub checks it, so both sides must use
         * exactly the same string.
         */
        private static final String DESCRIPTOR = "com.huawei.hicreate.common.utils.hiwrite.GlobalColorPickEvent";

        public Stub() {
            // Registering the descriptor lets callers in the same process get this object back
            // directly instead of going through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token; system codes such as
            // INTERFACE_TRANSACTION do not, so checking them would fail.
            if (code >= IBinder.FIRST_CALL_TRANSACTION
                    && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a peer that asks which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendMotionEvent:
                    MotionEvent _arg0;
                    // Reads the event in the same flag-then-data format that Proxy writes, so an
                    // event sent as null arrives as null.
                    _arg0 = (MotionEvent) _Parcel.readParcelable(data, MotionEvent.CREATOR);
                    this.sendMotionEvent(_arg0);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Codes this stub does not know are passed to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements GlobalColorPickEvent {
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags of 0 make this a blocking two-way call that waits for the reply parcel before
             * returning.
             */
            public void sendMotionEvent(MotionEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeParcelable(_data, event, 0);
                    remote.transact(Stub.TRANSACTION_sendMotionEvent, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when the transaction throws, returning them
                    // to the shared pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class _Parcel {
        /**
         * Reads the int flag first; for example a flag of 1 makes the creator build the object
         * from the following data, while 0 yields null and reads nothing more.
         */
        static private <T> T readNullable(Parcel parcel, Parcelable.Creator<T> c) {
            T r;
            if ((0 != parcel.readInt())) {
                r = c.createFromParcel(parcel);
            } else {
                r = null;
            }
            return r;
        }

        static private <T extends Parcelable> void writeNullable(Parcel parcel, T p, int parcelableFlags) {
            if ((p != null)) {
                parcel.writeInt(1);
                p.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Raw-typed wrappers so callers can pass any creator or Parcelable without naming a type
         * parameter.
         */
        static Object readParcelable(Parcel parcel, Parcelable.Creator c) {
            return readNullable(parcel, c);
        }

        static void writeParcelable(Parcel parcel, Parcelable p, int parcelableFlags) {
            writeNullable(parcel, p, parcelableFlags);
        }
    }
}
