/*
 * Contract for a field that reports its title, content, emptiness and a required flag.
 */
package mobi.talrolor.cactus.widget;

public interface Editable {

    public String getContent();
    public String getTitle();

    boolean isEmpty();

    boolean isNecessary();
    void setNecessary(boolean necessary);

}
