/*
 * Short name the code uses for RxJava 2's io.reactivex.exceptions.Exceptions; hands on to the real class.
 */
package reactiveerrors;

public final class Exceptions {
    private Exceptions() {
    }

    public static RuntimeException propagate(Throwable error) {
        return io.reactivex.exceptions.Exceptions.propagate(error);
    }
}
