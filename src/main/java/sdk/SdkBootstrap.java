/*
 * A singleton flag plus one call: initialize hands the application to AppContextProvider and then
 * records that it ran. It does not skip repeat calls, so callers check isInitialized first.
 */
package sdk;

import android.app.Application;

import com.cyvaren.kmc.kut.utilities.AppContextProvider;

/**
 * Gives the SDKs the app carries their application context, once per process.
 */
public final class SdkBootstrap {
    public static final SdkBootstrap INSTANCE = new SdkBootstrap();
    private boolean initialized;

    private SdkBootstrap() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Application application) {
        AppContextProvider.setContext(application);
        initialized = true;
    }
}
