/*
 * A mutable pair of event name and title whose setters can replace either value after
 * construction. EventTracker reads them only when the event is sent, so whatever was set last
 * before trackEvent is what goes out.
 */
package logging;

/**
 * One analytics event: its name and the title it carries.
 */
public final class TrackingInformation {
    private String eventName;
    private String title;

    public TrackingInformation(String eventName, String title) {
        this.eventName = eventName;
        this.title = title;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventName() {
        return eventName;
    }

    public String getTitle() {
        return title;
    }
}
