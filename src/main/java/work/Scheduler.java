/*
 * Builds a periodic JobInfo for the given id, run by CleanupJobService, and hands it to the system
 * JobScheduler.
 */
package work;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the app's background jobs with Android's JobScheduler; each runs in CleanupJobService once a day.
 */
public final class Scheduler {
    private final Context context;

    public Scheduler(Context context) {
        this.context = context;
    }

    public void schedule(int jobId) {
        // Scheduling again with the same id replaces the pending job rather than adding a second
        // one. The one-day period bounds how often it runs; it does not fix an exact time.
        JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, CleanupJobService.class))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
