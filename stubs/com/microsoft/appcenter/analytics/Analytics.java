/*
 * Stand-in for Microsoft App Center Analytics (an analytics service; its AAR can't be had here): keeps every
 * event it is sent, in order.
 */
package com.microsoft.appcenter.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    /** One tracked event: its name and properties. */
    public static final class Event {
        public final String name;
        public final Map<String, String> properties;

        Event(String name, Map<String, String> properties) {
            this.name = name;
            this.properties = properties == null ? null : new HashMap<>(properties);
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    /**
     * Only keeps the event in memory; App Center Analytics sends it to its service.
     */
    public static void trackEvent(String name, Map<String, String> properties) {
        EVENTS.add(new Event(name, properties));
    }

    /** What the service has been sent so far (the stand-in's own record). */
    public static List<Event> trackedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
