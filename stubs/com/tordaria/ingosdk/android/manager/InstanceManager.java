/*
 * Stand-in for the Ingo check-cashing SDK's session manager and its server (outside code that can't be had): a
 * session starts for a non-empty SSO token and customer id and is refused otherwise, with the service's message.
 */
package com.tordaria.ingosdk.android.manager;

import android.content.Context;

public final class InstanceManager {
    /** The outcome of a session start. */
    public interface SessionListener {
        void onSessionStarted(String message);

        void onSessionFailed(String message);
    }

    private InstanceManager() {
    }

    public static void beginSession(Context context, String ssoToken, String customerId, SessionListener listener) {
        if (ssoToken == null || ssoToken.isEmpty() || customerId == null || customerId.isEmpty()) {
            listener.onSessionFailed("Check to Card is not available right now. Please try again later.");
        } else {
            listener.onSessionStarted("Session started for customer " + customerId);
        }
    }
}
