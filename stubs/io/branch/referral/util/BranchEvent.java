/*
 * Stand-in for Branch's BranchEvent (a deep-link attribution service that can't be had here): an event with custom
 * data, kept by the stand-in when logged.
 */
package io.branch.referral.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BranchEvent {
    private static final List<BranchEvent> LOGGED = Collections.synchronizedList(new ArrayList<>());
    private final String name;
    private final Map<String, String> customData = new LinkedHashMap<>();

    public BranchEvent(String name) {
        this.name = name;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public boolean logEvent(Context context) {
        LOGGED.add(this);
        return true;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    /** The events logged so far (the stand-in's own record). */
    public static List<BranchEvent> loggedEvents() {
        return new ArrayList<>(LOGGED);
    }
}
