/*
 * Both values sit in the private app_rating preferences file. RatingDialog reads them to decide
 * whether to ask for a rating.
 */
package rating;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * What the app keeps for its rating prompt: the year of the last rating given and the count of signed-in
 * sessions.
 */
public final class AppPrefs {
    private static final String PREFS = "app_rating";
    private static final String RATED_YEAR = "rated_year";
    private static final String SESSIONS = "sessions";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user rated the app this year. */
    public void markRated() {
        // Stores the calendar year of the device's current time and time zone, replacing any year
        // stored earlier.
        prefs.edit().putInt(RATED_YEAR, Calendar.getInstance().get(Calendar.YEAR)).apply();
    }

    /** One more signed-in session. */
    public void saveSession() {
        // A read-modify-write: apply updates the in-memory value at once and writes to disk later,
        // so calls made one after another each see the last count; 0 becomes 1, then 2.
        prefs.edit().putInt(SESSIONS, getSessionCount() + 1).apply();
    }

    /** The year of the last rating, or 0 when none was given. */
    public int getRatedYear() {
        return prefs.getInt(RATED_YEAR, 0);
    }

    /**
     * Stays 0 until saveSession first runs.
     */
    public int getSessionCount() {
        return prefs.getInt(SESSIONS, 0);
    }
}
