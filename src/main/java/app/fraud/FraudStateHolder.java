/*
 * Lazily created process-wide singleton that shares the fraud SDK configuration and the
 * ConfigSnapshot that FraudConfigUtils fills in.
 */
package app.fraud;

import com.iovation.mobile.android.FraudForceConfiguration;

public class FraudStateHolder {
    public FraudForceConfiguration configuration;
    public ConfigSnapshot snapshot;

    public static FraudStateHolder getInstance() {
        // The snapshot is created together with the instance, so callers find it non-null unless
        // code reassigns it. The check is unsynchronized.
        if (null == instance) {
            instance = new FraudStateHolder();
            instance.snapshot = new ConfigSnapshot();
        }
        return instance;
    }
    public static FraudStateHolder instance;
}
