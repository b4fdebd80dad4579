package mobi.talrolor.cactus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's part only): with the stub server on loopback (AppTestCase), runs the
 * manifest's MAIN/LAUNCHER activity in Robolectric, follows the screens it starts until the app
 * settles, prints each screen's class and visible texts and saves the last one as
 * target/cactus-last-screen.png. Run: mvn -q test -Dtest=CactusLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CactusLauncher extends AppTestCase {

    private static final int MAX_SCREENS = 10;
    /** Virtual time a screen may stay without starting another before the app counts as settled. */
    private static final long SETTLE_MS = 5000;

    @Test
    public void start() throws Exception {
        // Only launcher activities of the app's own package are considered.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The explicit component supplies the class name that buildActivity() loads.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        ActivityController<? extends Activity> screen = null;
        // Stops after MAX_SCREENS, or when a screen settles without starting another.
        for (int i = 1; i <= MAX_SCREENS && intent != null; i++) {
            if (screen != null) {
                // As on a device, the previous screen is paused and stopped, but destroyed only if
                // it finished itself.
                screen.pause().stop();
                if (screen.get().isFinishing()) screen.destroy();
            }
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Computed before printing, so the texts shown are those of the settled screen.
            intent = next(screen.get());
            System.out.println("screen " + i + ": " + screen.get().getClass().getName());
            for (String text : texts(screen.get().getWindow().getDecorView(), new ArrayList<String>())) {
                System.out.println("    " + text);
            }
        }
        save(screen.get().getWindow().getDecorView(), new File("target", "cactus-last-screen.png"));
    }

    /** Runs the clock and waits for the network until the screen starts another of the app's screens, or settles. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Up to 5000 ms of looper time in 100 ms steps, with a 50 ms real sleep at each step for
        // network answers.
        for (long ms = 0; ms < SETTLE_MS; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Intents to other packages are ignored, so only the app's own screens are followed.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        // Hidden views and their subtrees are skipped; a non-empty text view adds its text, and
        // groups are searched in child order.
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void save(View view, File file) throws Exception {
        // The decor must already be laid out, since createBitmap() refuses a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ if it does not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved to " + file.getAbsolutePath());
    }
}
