/*
 * Runs as a JobService. On each start it lists the cache's mydocuments folder and deletes every
 * file last modified more than MAX_AGE_MS ago. All the work is done within the call.
 */
package work;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.io.File;

/**
 * The daily clean-up: deletes the document pictures that capture left in the cache (ExternalFileFactory's
 * "mydocuments" folder) once they are a day old; the web layer has had them as Base64 since.
 */
public final class CleanupJobService extends JobService {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    @Override
    public boolean onStartJob(JobParameters params) {
        // listFiles gives null when the folder is missing or can't be read; the loop's null check
        // then ends the loop at once.
        File[] files = new File(getExternalCacheDir(), "mydocuments").listFiles();
        long now = System.currentTimeMillis();
        for (int i = 0; files != null && i < files.length; i++) {
            if (now - files[i].lastModified() > MAX_AGE_MS) {
                files[i].delete();
            }
        }
        // False tells the system the job's work is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
