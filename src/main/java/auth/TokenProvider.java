/*
 * Declares two asynchronous lookups, each returning a raw Task: a token, optionally
 * force-refreshed, and an id.
 */
package auth;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task getToken(boolean forceRefresh);

    Task getId();
}
