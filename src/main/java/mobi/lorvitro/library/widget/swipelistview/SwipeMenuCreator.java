package mobi.lorvitro.library.widget.swipelistview;

/**
 * Fills the menu shown behind each row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    /**
     * Called once for each new row with an empty menu that belongs to that row alone. Recycled
     * rows keep the menu they were built with.
     */
    void create(SwipeMenu menu);
}
