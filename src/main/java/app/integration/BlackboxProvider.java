/*
 * Supplies the device blackbox string required by the IovationHelper interface. It initializes and
 * refreshes the FraudForce manager before reading the blackbox.
 */
package app.integration;

import android.content.Context;

import com.tordaria.ingosdk.android.manager.IovationHelper;
import com.iovation.mobile.android.FraudForceManager;

public final class BlackboxProvider implements IovationHelper {
    @Override
    public String generateIovationBlackbox(Context context) {
        FraudForceManager instance = FraudForceManager.getInstance();
        instance.initialize(context);
        instance.refresh(context);
        String blackbox = instance.getBlackbox(context);
        // A null result or "0500" counts as failure and is raised as an unchecked exception
        // instead of being returned.
        if (blackbox == null || blackbox.equals("0500")) {
            throw new RuntimeException("Protection offered by the system may have been compromised!");
        }
        return blackbox;
    }
}
