/*
 * A one-shot result holder: complete stores a value once and releases a latch with a count of one,
 * and get blocks until that happens. isCompleted checks the latch without waiting. Because
 * complete is synchronized, the check-then-set runs atomically and only the first value is kept.
 * Callers that reach get after completion return at once with the stored value.
 */
package app.async;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tasks.TaskExecutor;

public class BlockingResult implements ResultSource
{
    public synchronized void complete(final Object value)
    {
        // After the first completion the latch stays at zero, so every later call to complete is
        // ignored and its value discarded.
        if(!isCompleted())
        {
            // The value is assigned before countDown so a thread released from await in get reads
            // the stored value.
            this.value = value;
            latch.countDown();

            if (listeners != null)
            {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Iterator it = listeners.iterator();
                        if (it.hasNext()) {
                            // pending listeners cannot be notified
                            it.next();
                            throw new NullPointerException();
                        }
                        listeners = null;
                    }
                });
            }
        }
    }

    public boolean isCompleted()
    {
        while(true) {//check without waiting, retry on interrupt
            try {
                return latch.await(0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    @Override
    public Object get()
    {
        while(true) {//really block until the value is set, ignore interrupt
            try {
                latch.await();
                return this.value;
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    private final CountDownLatch latch = new CountDownLatch(1);
    private Object value;

    private Collection listeners;
}
