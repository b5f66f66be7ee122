package scheduler;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Utility class to override Scheduler factories through optional hooks.
 */
public abstract class SchedulerPlugins {
	
	private static volatile Function<Callable<Scheduler>, Scheduler> scheduleHook;
	private static volatile Function<Scheduler, Scheduler> completeHook;
	
	/**
	 * Every hook call goes through here, so any throwable a hook raises surfaces through
	 * Exceptions.propagate and not as a declared checked exception.
	 */
	static Object applyHook(Function hook, Object initialValue) {
		try {
			return hook.apply(initialValue);
		} catch (Throwable ex) {
			throw Exceptions.propagate(ex);
		}
	}
	
	/**
	 * A hook that returns null is rejected, so initScheduler never hands back null.
	 */
	static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> def) {
		Scheduler s = (Scheduler) applyHook(hook, def);
		if (s == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}
		return s;
	}
	
	/**
	 * Used when no schedule hook is installed. The null check sits inside the try, so its
	 * exception also passes through Exceptions.propagate.
	 */
	static Scheduler callCallable(Callable<Scheduler> def) {
		try {
			Scheduler s = def.call();
			if (s == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
			return s;
		} catch (Throwable ex) {
			throw Exceptions.propagate(ex);
		}
	}
	
	/**
	 * Creates the scheduler through the installed hook, or directly from the callable if none is installed.
	 * @param defaultScheduler supplies the default scheduler
	 * @return the created scheduler
	 */
	public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
		if (defaultScheduler == null) {
			throw new NullPointerException("scheduler == null");
		}
		// The volatile hook is read once into a local, so a hook swapped concurrently cannot
		// change between the null check and the call.
		Function<Callable<Scheduler>, Scheduler> f = scheduleHook;
		if (f == null) {
			return callCallable(defaultScheduler);
		}
		return applyCallableHook(f, defaultScheduler);
	}
	
	/**
	 * Returns the scheduler as-is or calls the hook if installed.
	 * @param scheduler the scheduler to process
	 * @return the value returned by the hook or the scheduler directly
	 */
	public static Scheduler applyAfterHook(Scheduler scheduler) {
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}
		Function<Scheduler, Scheduler> f = SchedulerPlugins.completeHook;
		return f == null ? scheduler : (Scheduler) applyHook(f, scheduler);
	}

}
