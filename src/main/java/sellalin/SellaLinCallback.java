package sellalin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SellaLinCallback extends IInterface {

    abstract class Stub extends Binder implements SellaLinCallback {

        /**
         * Returns the local {@link SellaLinCallback} when the binder has one, otherwise wraps the
         * binder in a {@link Proxy}.
         */
        public static SellaLinCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers of asInterface must accept
            // a null callback.
            if (obj == null) {
                return null;
            }
            // This descriptor must equal the one the implementing side attaches; otherwise even a
            // same-process object is wrapped in a Proxy.
            IInterface iInterface = obj.queryLocalInterface("androidx.core.app.sellalin.ISellaLinBackportCallback");
            if ((iInterface != null) && (iInterface instanceof SellaLinCallback)) {
                // the object implements the interface; likely running in the same process
                return (SellaLinCallback) iInterface;
            }
            return new SellaLinCallback.Stub.Proxy(obj);
        }

        /**
         * Proxy only hands back the binder and issues no transactions of its own.
         */
        private static class Proxy implements SellaLinCallback {

            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
