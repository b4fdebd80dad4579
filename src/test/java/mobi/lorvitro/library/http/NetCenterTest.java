/*
 * Sends a project list request through NetCenter to the stub server without signing in. The test
 * expects the error callback with code 999 and a message containing the expected text.
 */
package mobi.lorvitro.library.http;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request layer against the stub server where no screen shows the answer. */
public class NetCenterTest extends AppTestCase {

    @Test
    public void aRequestWithoutTokenIsRefusedWithTheTokenCode() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Slot 0 holds the error code, or a marker when a response arrives; that ends the wait and
        // makes the code check fail. Slot 1 holds the message. The array lets the anonymous
        // callback write results back.
        final Object[] error = new Object[2];
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        NetCenter.sendVolleyRequest(Api.Account.PROJECT_LIST, params, new VolleyListener(BaseReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        error[0] = "answered";
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        error[0] = errorCode;
                        error[1] = errorMsg;
                    }
                }));
        // Runs the main looper until either callback has filled slot 0.
        waitFor(() -> error[0] != null);
        assertEquals(999, error[0]);
        assertTrue(((String) error[1]).contains("登录"));
    }
}
