/*
 * Short name the code uses for RxJava 2's io.reactivex.functions.Function; extends the real interface.
 */
package reactivefunctions;

public interface Function1<T, R> extends io.reactivex.functions.Function<T, R> {
}
