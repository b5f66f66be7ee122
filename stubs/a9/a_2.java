/*
 * Short name the code uses for RxJava 2's io.reactivex.schedulers.Schedulers; hands on to the real jar.
 */
package a9;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    /** Schedulers.io(). */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
