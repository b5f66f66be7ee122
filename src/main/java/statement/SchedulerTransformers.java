/*
 * Supplies a SingleTransformer that makes a Single subscribe on the io scheduler and deliver its
 * result on the Android main thread, for use with compose.
 */
package statement;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerTransformers {

    public static final SchedulerTransformers INSTANCE = new SchedulerTransformers();

    private SchedulerTransformers() {
    }

    private static final <T> SingleSource<T> applySchedulers(Single<T> observable) {
        // subscribeOn moves the upstream work; observeOn moves only the emissions after it.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final <T> SingleTransformer<T, T> getTransformer() {
        return observable -> applySchedulers(observable);
    }

}
