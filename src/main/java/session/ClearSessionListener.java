/*
 * Each call to SessionManager.clearSession calls exactly one of these methods.
 */
package session;

/**
 * Hears whether clearing the web session succeeded.
 */
public interface ClearSessionListener {
    void onSuccess();

    void onError();
}
