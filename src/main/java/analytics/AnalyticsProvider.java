/*
 * Singleton that turns AnalyticsEvents into App Center Analytics events: the event's name is sent
 * as the name, its title under the property "title" and a non-null action under "action". A
 * running flag gates every call; init or initialize sets it and release clears it, so later events
 * are dropped. track and registerTrackingInformation are aliases of trackEvent, and instance,
 * INSTANCE, Companion.getInstance and getInstance all give the same object.
 */
package analytics;

import android.content.Context;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics: sends the screens' and plugins' events to the analytics service while the app runs
 * (from init or initialize until release).
 */
public final class AnalyticsProvider {
    public static final AnalyticsProvider instance = new AnalyticsProvider();
    public static final AnalyticsProvider INSTANCE = instance;
    public static final Companion Companion = new Companion();
    /**
     * Starts true, so events are sent even before init is called.
     */
    private boolean running = true;

    /** Gives the one provider. */
    public static final class Companion {
        private Companion() {
        }

        public AnalyticsProvider getInstance() {
            return instance;
        }
    }

    private AnalyticsProvider() {
    }

    public static AnalyticsProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        running = true;
    }

    public void initialize(Context context) {
        init(context);
    }

    public void release() {
        running = false;
    }

    public void trackEvent(AnalyticsEvent event) {
        if (!running) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        // The title is always put, even when it is null.
        properties.put("title", event.getTitle());
        if (event.getAction() != null) {
            properties.put("action", event.getAction());
        }
        Analytics.trackEvent(event.getName(), properties);
    }

    public void track(AnalyticsEvent event) {
        trackEvent(event);
    }

    public void registerTrackingInformation(AnalyticsEvent event) {
        trackEvent(event);
    }
}
