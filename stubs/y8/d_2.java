/*
 * Short name the code uses for RxJava 2's io.reactivex.observers.DisposableSingleObserver; extends the real class.
 */
package y8;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class d_2<T> extends DisposableSingleObserver<T> {
}
