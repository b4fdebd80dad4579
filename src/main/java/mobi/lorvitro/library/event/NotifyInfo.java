package mobi.lorvitro.library.event;

/**
 * An event as sent to the observers of its type.
 */
public class NotifyInfo {
    /**
     * Observers receive this event only if they registered with an equal string.
     */
    private String eventType;

    public NotifyInfo(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
