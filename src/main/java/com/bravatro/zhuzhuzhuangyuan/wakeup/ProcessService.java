/*
 * Defines a one-method Binder interface, getServiceName, that can be called inside the process or
 * across processes. Stub is the service side: it answers incoming transactions by calling its own
 * getServiceName. Proxy is the client side: it packs each call into a Parcel, sends it through the
 * remote IBinder and reads the reply. asInterface chooses between these two, and Default is an
 * implementation that returns null for everything.
 */
package com.bravatro.zhuzhuzhuangyuan.wakeup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessService extends IInterface {
    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements ProcessService {
        public static final int TRANSACTION_getServiceName = 1;

        /**
         * Stub attaches itself under this token, Proxy writes it at the start of each request, and
         * onTransact checks it with enforceInterface. Both sides must therefore use the same
         * string.
         */
        public static final String DESCRIPTOR = "com.bravatro.zhuzhuzhuangyuan.wakeup.ProcessService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ProcessService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the attached Stub only when it lives in the caller's
            // process, so local callers bypass Parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ProcessService))) {
                return ((ProcessService) iin);
            }
            return new Proxy(obj);
        }

        public static ProcessService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null impl is kept; any later call returns false and leaves the
         * existing default in place.
         */
        public static boolean setDefaultImpl(ProcessService impl) {

            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // A descriptor query is answered without calling enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_getServiceName) {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getServiceName();
                // The no-exception header must come before the result, because Proxy calls
                // readException before readString.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            // Codes that are not recognised are passed up to Binder, which normally returns false.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ProcessService {
            public static ProcessService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getServiceName, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code. In that
                    // case a registered default, if there is one, supplies the answer instead.
                    if (!_status && (Stub.getDefaultImpl() != null)) {
                        return Stub.getDefaultImpl().getServiceName();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Returns null from both methods, so it has no Binder and no name.
     */
    class Default implements ProcessService {
        @Override
        public String getServiceName() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
