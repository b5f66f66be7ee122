/*
 * A singleton whose reset writes through to MainActivity.accessor: ready becomes false and the
 * kept bridge is set to null.
 */
package state;

import com.fentafen.blockmobile.MainActivity;

/**
 * The state the main screen shares with the plugins: Google Pay readiness and the call kept to hear of wallet
 * data changes. Reset when the main screen goes away.
 */
public final class AppState {
    public static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public void reset() {
        MainActivity.accessor.setReady(false);
        MainActivity.accessor.setBridge(null);
    }
}
