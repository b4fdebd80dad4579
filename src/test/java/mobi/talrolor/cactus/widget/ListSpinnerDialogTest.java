/*
 * Checks how ListSpinnerDialog reports a choice to its OnListChoiceListener, with row ids counted
 * from one. show hosts the dialog in a Robolectric activity, stores whatever the listener reports
 * in chosen, and returns the dialog's list so that the tests can click rows. In single choice, one
 * click reports at once. In multi choice, clicks only toggle rows, and the OK button reports the
 * checked rows in list order, with ids and texts joined by commas.
 */
package mobi.talrolor.cactus.widget;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.widget.customdialog.ListSpinnerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ListSpinnerDialogTest extends AppTestCase {

    /**
     * chosen[0] holds the reported id and chosen[1] the text; both stay null until the listener
     * runs.
     */
    private final String[] chosen = new String[2];

    private ListView show(ListSpinnerDialog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.setOnListChoiceListener(new ListSpinnerDialog.OnListChoiceListener() {
            @Override
            public void onListChoice(String itemId, String itemName) {
                chosen[0] = itemId;
                chosen[1] = itemName;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "list");
        // Without this step the transaction from show would not yet have run, so getDialog could
        // give null and the lookup below would fail.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (ListView) dialog.getDialog().findViewById(R.id.lv_items);
    }

    @Test
    public void singleChoiceReportsTheOneBasedIdAndText() {
        ListView list = show(ListSpinnerDialog.newInstance(new String[]{"a", "b", "c"}, ListSpinnerDialog.SINGLE_CHOICE));
        // Position 1 is "b", so the one-based id is expected to be "2".
        list.performItemClick(null, 1, 1);
        assertEquals("2", chosen[0]);
        assertEquals("b", chosen[1]);
    }

    @Test
    public void multipleChoiceJoinsTheCheckedIdsAndTextsOnOk() {
        ListSpinnerDialog dialog = ListSpinnerDialog.newInstance(new String[]{"a", "b", "c"}, ListSpinnerDialog.MULTI_CHOICE);
        ListView list = show(dialog);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        // After this fourth click, "a" and "c" are checked, at positions 0 and 2, so the ids are
        // expected to be "1" and "3".
        list.performItemClick(null, 1, 1); // unchecks "b"
        // In multi choice nothing is reported before OK.
        assertNull(chosen[0]);
        dialog.getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals("1,3", chosen[0]);
        assertEquals("a,c", chosen[1]);
    }
}
