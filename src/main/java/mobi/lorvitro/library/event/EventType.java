/*
 * Abstract key set whose constructor runs addAllType before subclass fields are initialized.
 */
package mobi.lorvitro.library.event;

public abstract class EventType {

    public abstract void addAllType();

    public EventType() {
        addAllType();
    }

    public abstract boolean contains(String key);
}
