/*
 * AndroidLauncherTest uses this through @Config(shadows). Only checkGL20 is replaced; the rest of
 * AndroidGraphics runs unchanged.
 */
package app.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no EGL to ask, so the OpenGL ES 2.0 check answers as a device would. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
