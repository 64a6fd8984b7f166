/*
 * Stand-in for the ID-card photo decoder's AIDL interface (com.synjones.idcard), served in this
 * process; one call: decode a WLT photo to BMP bytes.
 */
package com.synjones.idcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DecodeAIDLService extends IInterface {

    byte[] decode(byte[] wlt) throws RemoteException;

    abstract class Stub extends Binder implements DecodeAIDLService {
        private static final String DESCRIPTOR = "com.synjones.idcard.DecodeAIDLService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DecodeAIDLService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The decoder runs in this process, so the binder is always the local object.
            return (DecodeAIDLService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
