/*
 * Short name the code uses for RxJava 2's io.reactivex.Scheduler; extends the real class.
 */
package reactivecore;

public abstract class Scheduler extends io.reactivex.Scheduler {
}
