/*
 * Checks TextAndEditView. setItemInfoText looks its text up in the select array and stores the
 * one-based index as the selection id. When the text matches no item, the view keeps the earlier
 * id while its content follows the new text. An editable row starts empty and gives the edit box
 * text as its content.
 */
package mobi.talrolor.cactus.widget;

import android.app.Activity;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.talrolor.cactus.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextAndEditViewTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void infoTextSetsTheOneBasedSelectionIdAndKeepsItOnNoMatch() {
        TextAndEditView view = new TextAndEditView(activity);
        view.setSelectArray(new String[]{"a", "b", "c"});
        // "c" sits at index 2, so the id becomes "3".
        view.setItemInfoText("c");
        assertEquals("3", view.getSelctionId());
        assertEquals("c", view.getContent());

        // "x" is not in the array, so the id stays "3" from the previous match.
        view.setItemInfoText("x");
        assertEquals("3", view.getSelctionId());
        assertEquals("x", view.getContent());
    }

    @Test
    public void editableRowGivesTheEditBoxText() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tae5_editable, "true").build();
        TextAndEditView view = new TextAndEditView(activity, attrs);
        assertTrue(view.isEmpty());
        view.setItemInfoText("info");
        // Once text has been typed, getContent gives the edit box text instead of the info text.
        view.setItemEditText("typed");
        assertEquals("typed", view.getContent());
    }
}
