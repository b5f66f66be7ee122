/*
 * Holds one analytics event's values and never changes them; withAction copies the name and title
 * into a new event, so one screen event can serve several actions.
 */
package analytics;

/**
 * One analytics event: its name, the screen or part it comes from, and the user's action there, if any.
 */
public final class AnalyticsEvent {
    private final String name;
    private final String title;
    private final String action;

    public AnalyticsEvent(String name, String title) {
        // The action starts null, which AnalyticsProvider.trackEvent reads as no action property.
        this(name, title, null);
    }

    private AnalyticsEvent(String name, String title, String action) {
        this.name = name;
        this.title = title;
        this.action = action;
    }

    /** The same event for an action the user took. */
    public AnalyticsEvent withAction(String action) {
        return new AnalyticsEvent(name, title, action);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}
