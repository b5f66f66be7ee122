/*
 * Short name the code uses for RxAndroid's AndroidSchedulers; hands on to the stand-in in io.reactivex.android.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    /** AndroidSchedulers.mainThread(). */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
