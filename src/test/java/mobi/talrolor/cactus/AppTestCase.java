package mobi.talrolor.cactus;

import android.os.Looper;
import android.widget.EditText;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import stubs.server.CactusServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stub server listens on the port the build reserved (the app's
 * cactus.server setting) and holds the seed data again before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so one server serves the whole test run; later tests only reset it.
     */
    protected static CactusServer server;

    @Before
    public void resetServer() throws Exception {
        // ButterKnife drops clicks until a runnable it posted has run; a test that ended before
        // that would leave every later click dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Frames are drawn as on a device, so view animations end (a refresh spinner's end starts its load).
        ShadowView.setUseRealDrawTraversals(true);
        if (server == null) {
            // Started on the first test only, on the port of the cactus.server URI.
            server = CactusServer.start(URI.create(System.getProperty("cactus.server")).getPort());
        } else {
            server.reset();
        }
    }

    /** Runs the main looper, where the network answers arrive, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10 s of real time. The looper is idled before each check so answers already posted are
        // delivered.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The sleep gives network threads time to post their answers.
            Thread.sleep(10);
        }
    }

    /** Signs in through the login screen, as a user would. */
    protected static void login(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is the sign of success; a refused login ends in a timeout.
        waitFor(login::isFinishing);
    }
}
