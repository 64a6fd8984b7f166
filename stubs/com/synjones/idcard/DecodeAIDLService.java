/*
 * Stand-in for the ID-card photo decoder's AIDL interface (com.synjones.idcard), in the form the
 * AIDL tool generates; one call: decode a WLT photo to BMP bytes.
 */
package com.synjones.idcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DecodeAIDLService extends IInterface {

    byte[] decode(byte[] wlt) throws RemoteException;

    abstract class Stub extends Binder implements DecodeAIDLService {
        private static final String DESCRIPTOR = "com.synjones.idcard.DecodeAIDLService";
        static final int TRANSACTION_decode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DecodeAIDLService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DecodeAIDLService) {
                return (DecodeAIDLService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_decode) {
                data.enforceInterface(DESCRIPTOR);
                byte[] result = decode(data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DecodeAIDLService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] decode(byte[] wlt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(wlt);
                    remote.transact(TRANSACTION_decode, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
