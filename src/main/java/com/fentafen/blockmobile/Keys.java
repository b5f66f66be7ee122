/*
 * Gives one of two fixed key strings, chosen by a production flag, through a single Companion
 * object.
 */
package com.fentafen.blockmobile;

/**
 * The app's service keys, as settings: the Adobe Launch app id for production or for development. The values are
 * placeholders, to be replaced by the bank's own ids when the app is built for release.
 */
public final class Keys {
    /**
     * The only Companion instance, since its constructor is private.
     */
    public static final Companion Companion = new Companion();
    static final String ADOBE_LAUNCH_PRODUCTION = "ADOBE_LAUNCH_APP_ID_PRODUCTION";
    static final String ADOBE_LAUNCH_DEVELOPMENT = "ADOBE_LAUNCH_APP_ID_DEVELOPMENT";

    private Keys() {
    }

    /** Gives the keys. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * true gives the production constant and false the development one; the choice uses
         * nothing but the flag.
         */
        public String adobeLaunchKey(boolean production) {
            return production ? ADOBE_LAUNCH_PRODUCTION : ADOBE_LAUNCH_DEVELOPMENT;
        }
    }
}
