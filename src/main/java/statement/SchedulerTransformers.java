package statement;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class SchedulerTransformers {

    public static final SchedulerTransformers INSTANCE = new SchedulerTransformers();

    private SchedulerTransformers() {
    }

    private static final <T> SingleSource<T> applySchedulers(Single<T> observable) {
        return observable.subscribeOn(a9.a_2.b()).observeOn(e8.a_2.a());
    }

    public final <T> SingleTransformer<T, T> getTransformer() {
        // Each call returns a new transformer applying the same scheduler chain fetchStatement
        // applies inline.
        return observable -> applySchedulers(observable);
    }

}
