package analytics;

import logging.EventTracker;
import logging.TrackingInformation;

/**
 * The app's analytics: sends the events the plugins register to the analytics service.
 */
public final class AnalyticsProvider {
    public static final AnalyticsProvider instance = new AnalyticsProvider();

    private AnalyticsProvider() {
    }

    public void registerTrackingInformation(TrackingInformation information) {
        EventTracker.getInstance().trackEvent(information);
    }
}
