// Stand-in for the caller-ID SDK's AIDL interface (com.calldorado.ClientServiceInterface), written
// out by hand as the aidl tool would (there is no aidl step in this build). Local calls only.
package com.calldorado;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ClientServiceInterface extends IInterface {

    String getMessage() throws RemoteException;

    abstract class Stub extends Binder implements ClientServiceInterface {

        private static final String DESCRIPTOR = "com.calldorado.ClientServiceInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
