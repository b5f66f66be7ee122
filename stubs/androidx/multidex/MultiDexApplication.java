/* Stand-in for androidx.multidex's MultiDexApplication (an AAR that can't be had here): one dex, a plain Application. */
package androidx.multidex;

import android.app.Application;

/**
 * Installs no extra dex files, unlike androidx, whose attachBaseContext calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
