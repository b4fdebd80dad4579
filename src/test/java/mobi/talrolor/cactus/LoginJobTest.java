package mobi.talrolor.cactus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 3: login through the login screen against the stub server. */
public class LoginJobTest extends AppTestCase {

    @Test
    public void loginStoresTheUser() throws Exception {
        login("zhangwei", "123456");
        assertEquals("1", CactusApplication.getInstance().getLoginUserInfo().getUser_id());
    }
}
