/*
 * Robolectric tests of the login state that CactusApplication keeps, and of ChatHelper's logout
 * and contact saving. setUp clears the shared login info and empties the user table before each
 * test, so no test sees another's state. The helper user builds a UserInfo from an id and a name,
 * and login installs it with a token as the current login. Each test then reads its results back
 * through the application singleton, the person preferences, the default preferences or the
 * contact list.
 */
package mobi.talrolor.cactus;

import android.content.Context;

import cn.zgn.xrq.bean.User;

import com.easemob.EMCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.lorvitro.library.utils.PreUtils;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.LoginInfoReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login state the application keeps, and the chat helper's logout and contacts. */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    private Context context;

    @Before
    public void setUp() {
        // This is the same application context that SharePreferencePersonUtil and PreUtils write
        // to in the tests below.
        context = RuntimeEnvironment.getApplication();
        // The application instance outlives a single test, so without this reset a login set by
        // one test would still be present in the next.
        CactusApplication.getInstance().resetLoginInfo();
        CustomUserDao.getInstance().deleteAll();
    }

    private static UserInfoReturn.UserInfo user(String id, String name) {
        UserInfoReturn.UserInfo user = new UserInfoReturn.UserInfo();
        user.setUser_id(id);
        user.setName(name);
        return user;
    }

    private static void login(UserInfoReturn.UserInfo user, String token) {
        LoginInfoReturn.LoginInfo info = new LoginInfoReturn.LoginInfo();
        info.setUser_info(user);
        info.setAccess_token(token);
        CactusApplication.getInstance().setLoginInfo(info);
    }

    @Test
    public void loginInfoIsRebuiltFromTheStoredUserAfterARestart() {
        // A new instance with no stored user has no login. After setUserInfo, a second new
        // instance returns the stored fields, so the info is rebuilt from preferences and not
        // carried over on the instance.
        assertNull(new CactusApplication().getLoginInfo());

        UserInfoReturn.UserInfo stored = user("7", "Li");
        stored.setAuth_status(4);
        stored.setAdmin_status(2);
        new SharePreferencePersonUtil(context).setUserInfo(stored);

        UserInfoReturn.UserInfo restored = new CactusApplication().getLoginInfo().getUser_info();
        assertEquals("7", restored.getUser_id());
        assertEquals("Li", restored.getName());
        assertEquals(4, restored.getAuth_status());
        assertEquals(2, restored.getAdmin_status());
    }

    @Test
    public void logoutClearsTheStoredUserTheTokenAndTheLoginInfo() {
        UserInfoReturn.UserInfo me = user("7", "Li");
        new SharePreferencePersonUtil(context).setUserInfo(me);
        PreUtils.putStringToDefault(context, "token", "t7");
        login(me, "t7");

        // The one-element array lets the anonymous callback set a flag, because captured locals
        // must be effectively final.
        final boolean[] done = {false};
        ChatHelper.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

        // The test requires onSuccess to have run before logout returned, since no waiting happens
        // in between.
        assertTrue(done[0]);
        // After logout the stored user id and the token both read back as empty strings, and the
        // application has no login info.
        assertEquals("", new SharePreferencePersonUtil(context).getPersonUserId());
        assertEquals("", PreUtils.getStringFromDefault(context, "token", null));
        assertNull(CactusApplication.getInstance().getLoginInfo());
    }

    @Test
    public void aSavedContactIsInTheContactList() {
        // A current login is set first, because the contact list is read for the logged-in user.
        login(user("1", "Me"), "t1");
        UserInfoReturn.UserInfo peer = user("5", "Wang");
        peer.setCompany("Cactus");

        ChatHelper.getInstance().saveContact(peer, true);

        // The list is keyed by display name. The saved User holds the id as a long, and its
        // username is the id with an "xrq" prefix, so id "5" becomes "xrq5".
        User contact = ChatHelper.getInstance().getContactList().get("Wang");
        assertEquals(5L, (long) contact.getUser_id());
        assertEquals("xrq5", contact.getUsername());
        assertEquals("Cactus", contact.getCompany());
    }
}
