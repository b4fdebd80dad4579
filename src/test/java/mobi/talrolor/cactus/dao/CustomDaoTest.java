/*
 * Robolectric tests of the two singleton DAOs: the user table and the search-key history. setUp
 * empties both tables and sets a login whose user id is "1". getContactList and hasbeMyContact
 * compare that id with each user's contact_id. The helper addUser fills exactly the fields that
 * those checks read: id, name, owner and friend flag.
 */
package mobi.talrolor.cactus.dao;

import cn.zgn.xrq.bean.SearchKey;
import cn.zgn.xrq.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.entitys.LoginInfoReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomDaoTest {

    /**
     * Both DAOs are singletons shared by all tests, which is why setUp empties them each time.
     */
    private final CustomUserDao users = CustomUserDao.getInstance();
    private final CustomSearchKeyDao keys = CustomSearchKeyDao.getInstance();

    @Before
    public void setUp() {
        users.deleteAll();
        keys.deleteAll();
        UserInfoReturn.UserInfo me = new UserInfoReturn.UserInfo();
        me.setUser_id("1");
        LoginInfoReturn.LoginInfo info = new LoginInfoReturn.LoginInfo();
        info.setUser_info(me);
        CactusApplication.getInstance().setLoginInfo(info);
    }

    private void addUser(long id, String name, String owner, boolean friend) {
        User user = new User();
        user.setUser_id(id);
        user.setName(name);
        user.setContact_id(owner);
        user.setFriend(friend);
        users.addData(user);
    }

    @Test
    public void storesFindsAndDeletesAUser() {
        addUser(5, "Bob", "1", true);
        assertEquals("Bob", users.getDataById(5).getName());
        assertTrue(users.hasKey(5));

        // Deleting by id removes both the row and its key.
        users.deleteData(5);
        assertNull(users.getDataById(5));
        assertFalse(users.hasKey(5));
    }

    @Test
    public void contactListHoldsTheLoggedInUsersFriendsByInitialLetter() {
        // Three friends belong to user "1", one non-friend belongs to "1", and one friend belongs
        // to user "2". Only the first three may appear in the list.
        addUser(5, "张三", "1", true);
        addUser(6, "9lives", "1", true);
        addUser(7, "item_adminstrator", "1", true);
        addUser(8, "amy", "1", false);
        addUser(9, "bob", "2", true);

        Map<String, User> contacts = users.getContactList();
        // The list is keyed by name, and it leaves out the non-friend and the other owner's
        // friend.
        assertEquals(new HashSet<>(Arrays.asList("张三", "9lives", "item_adminstrator")), contacts.keySet());
        // A Chinese name gets its pinyin initial, "Z" here. A name that starts with a digit gets
        // "#", and "item_adminstrator" gets an empty initial rather than "I".
        assertEquals("Z", contacts.get("张三").getInitialLetter());
        assertEquals("#", contacts.get("9lives").getInitialLetter());
        assertEquals("", contacts.get("item_adminstrator").getInitialLetter());
        // Only a friend owned by the logged-in user counts as a contact.
        assertTrue(users.hasbeMyContact(5));
        assertFalse(users.hasbeMyContact(8));
        assertFalse(users.hasbeMyContact(9));
    }

    @Test
    public void searchHistoryKeepsEachKeyOnceUntilCleared() {
        // The same key is added twice with different create times.
        for (String time : new String[]{"1", "2"}) {
            SearchKey key = new SearchKey();
            key.setKey("realty");
            key.setCreate_time(time);
            keys.addData(key);
        }
        assertTrue(keys.hasKey("realty"));
        // There is still only one entry, found by its key text.
        assertEquals(1, keys.getAllData().size());
        assertEquals("realty", keys.getDataById("realty").getKey());

        keys.deleteAll();
        assertFalse(keys.hasKey("realty"));
        assertTrue(keys.getAllData().isEmpty());
    }
}
