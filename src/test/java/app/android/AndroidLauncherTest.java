/*
 * Creates the activity under Robolectric, with the graphics check shadowed, and checks two things:
 * the game it starts holds the activity as its platform handler, and the rate URL is the Play page
 * for the package name.
 */
package app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.menu.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Test
    public void launcherRunsTheGameWithItselfAsPlatformHandler() {
        // create() runs onCreate, which builds the GameScreen and hands it to initialize.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        GameScreen game = (GameScreen) launcher.getApplicationListener();
        // storeLinks is the GameScreen field that receives the handler passed to its constructor.
        assertSame(launcher, game.storeLinks);
        assertEquals("https://play.google.com/store/apps/details?id=" + launcher.getPackageName(), launcher.getRateUrl());
    }
}
