/*
 * A singleton reached through getInstance. trackEvent reads the name and title from
 * TrackingInformation at the moment of the call and passes them to Analytics.trackEvent.
 */
package logging;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;

/**
 * Sends the older plugins' events to the analytics service: the event's name, with its title as property.
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(TrackingInformation information) {
        // singletonMap builds an immutable one-entry map keyed title, and it accepts a null title.
        Analytics.trackEvent(information.getEventName(), Collections.singletonMap("title", information.getTitle()));
    }
}
