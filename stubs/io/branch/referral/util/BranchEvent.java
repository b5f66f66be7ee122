/*
 * Stand-in for Branch's BranchEvent (a deep-link attribution service that can't be had here): an event with custom
 * data; logging it reports it as sent, and no server hears of it.
 */
package io.branch.referral.util;

import android.content.Context;

public class BranchEvent {
    public BranchEvent(String name) {
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
