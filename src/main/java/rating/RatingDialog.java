/*
 * All the work happens in the constructor: it reads AppPrefs and shows the dialog only when
 * shouldAsk passes, so creating an instance is what shows the dialog. The positive button records
 * the rating and opens the store, and the negative button just closes the dialog.
 */
package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fentafen.blockmobile.R;

/**
 * Asks for a store rating once the user has signed in MIN_SESSIONS times, unless a rating was given in the
 * cut-over year or later. "Rate now" opens the app's store page and counts as rated.
 */
public final class RatingDialog {
    /**
     * Compared with the session count that AppPrefs.saveSession keeps, so the third saved session
     * makes the prompt eligible.
     */
    static final int MIN_SESSIONS = 3;

    private final Activity activity;
    private final AppPrefs prefs;

    public RatingDialog(Activity activity, int cutOverYear, boolean cancelable) {
        this.activity = activity;
        this.prefs = new AppPrefs(activity);
        if (shouldAsk(cutOverYear)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rating_title)
                    .setMessage(R.string.rating_message)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.rating_rate, (d, which) -> openStorePage())
                    .setNegativeButton(R.string.rating_later, null)
                    .show();
        }
    }

    boolean shouldAsk(int cutOverYear) {
        // A never-rated app gives 0, which is below any positive cutOverYear. With 3 sessions and
        // a rating stored from the year before cutOverYear, both tests pass and the dialog shows;
        // a rating stored in cutOverYear itself fails the first test.
        return prefs.getRatedYear() < cutOverYear && prefs.getSessionCount() >= MIN_SESSIONS;
    }

    private void openStorePage() {
        // Marked before the launch, so the prompt stops appearing even if the store page can't be
        // opened.
        prefs.markRated();
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No app handles the market scheme, so the same details page is opened as a web link
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
