/*
 * Checks how MomentsContactAdapter maps initial letters to list positions over a small list, and
 * that the pinyin comparator treats two "#" contacts as equal.
 */
package mobi.talrolor.cactus.adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.zgn.xrq.bean.User;
import mobi.talrolor.cactus.utils.pinyin.PinyinComparator;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MomentsContactAdapterTest {

    private static User user(String name, String letter) {
        User user = new User();
        user.setName(name);
        user.setInitialLetter(letter);
        return user;
    }

    @Test
    public void letterSectionsPointAtTheFirstRowOfEachInitial() {
        List<User> contacts = new ArrayList<User>();
        // The first row has an empty name and initial and the username "xrq3", so the first
        // contact under "A" is at position 1, not 0.
        User admin = user("", "");
        admin.setUsername("xrq3");
        contacts.add(admin);
        contacts.add(user("Alice", "A"));
        contacts.add(user("amy", "a"));
        contacts.add(user("Bob", "B"));
        MomentsContactAdapter adapter = new MomentsContactAdapter(RuntimeEnvironment.getApplication(), contacts, false);

        // 'A' maps to position 1, where both "Alice" (initial "A") and "amy" (initial "a") begin.
        // 'B' maps to "Bob" at 3, and a letter that no contact has gives -1.
        assertEquals(1, adapter.getPositionForSection('A'));
        assertEquals(3, adapter.getPositionForSection('B'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
        // The reverse lookup returns the initial of the contact at position 3.
        assertEquals('B', adapter.getSectionForPosition(3));
        // Contacts sort by initial; two under "#" are equal, as the sort's contract asks.
        assertEquals(0, new PinyinComparator().compare(user("1号", "#"), user("2号", "#")));
    }
}
