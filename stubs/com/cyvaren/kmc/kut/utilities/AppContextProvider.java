/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the application context the SDK works in. */
package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
