/*
 * Server side of a Binder interface with a single call, setCallback, which hands the service a
 * callback binder. Stub registers itself under the interface descriptor on construction;
 * onTransact checks that descriptor on user calls, converts the received binder through
 * SellaLinCallback.Stub.asInterface and passes the result to setCallback, which subclasses
 * implement.
 */
package sellalin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SellaLinService extends IInterface {
    void setCallback(SellaLinCallback callback);

    abstract class Stub extends Binder implements SellaLinService {

        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, "androidx.core.app.sellalin.ISellaLinBackportService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry the interface token, and enforceInterface throws
            // SecurityException on a mismatch; system codes such as INTERFACE_TRANSACTION skip the
            // check.
            if ((code >= IBinder.FIRST_CALL_TRANSACTION)
                    && (code <= IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface("androidx.core.app.sellalin.ISellaLinBackportService");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("androidx.core.app.sellalin.ISellaLinBackportService");
                    return true;
                }
                case TRANSACTION_setCallback: {
                    // A null binder in the parcel gives a null callback, which setCallback must
                    // accept.
                    SellaLinCallback callback = SellaLinCallback.Stub.asInterface(data.readStrongBinder());
                    setCallback(callback);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
