package mobi.talrolor.cactus;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host part: Resources built with the public constructor (the support library's TintResources)
 * take the system class loader, which under Robolectric holds the framework classes that the
 * sandbox has not prepared; framework drawables named by class then fail to load. This gives
 * them the sandbox's loader, as the device's system loader would serve the framework.
 */
@Implements(Resources.class)
public class SandboxResourcesShadow extends ShadowResources {

    @RealObject
    private Resources real;

    @Implementation
    protected void __constructor__(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        // The real constructor runs first, because it sets the loader itself and would undo an
        // earlier override.
        Shadow.invokeConstructor(Resources.class, real, ClassParameter.from(AssetManager.class, assets),
                ClassParameter.from(DisplayMetrics.class, metrics), ClassParameter.from(Configuration.class, config));
        // Resources is loaded inside the sandbox, so its own loader is the one that serves the
        // framework classes.
        ReflectionHelpers.setField(real, "mClassLoader", Resources.class.getClassLoader());
    }
}
