/*
 * Plain holder of the sign-in page's reported values. Each setter overwrites the earlier value,
 * and nothing in this class reads the values back or stores them elsewhere. The fingerprint check
 * delegates to DialogFragmentHelper with the activity given at construction.
 */
package app.mobile.gua.util;

import android.app.Activity;

/**
 * What the sign-in page reported during this sign-in: the credentials, remember-me and the page's address. They
 * stay in memory with the screen.
 */
public final class LoginHelper {
    /**
     * Used only for the fingerprint check's system service lookup.
     */
    private final Activity activity;
    private String userName;
    private String password;
    private boolean rememberMe;
    private String currentUrl;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /** The fingerprint sign-in is on and set up for a user. */
    public boolean isFingerprintSignInSetUp() {
        return DialogFragmentHelper.shouldShowFingerprintDialog(activity);
    }
}
