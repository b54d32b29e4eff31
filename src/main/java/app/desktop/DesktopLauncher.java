/*
 * Opens the shared GameScreen in an LWJGL3 window. Passing null as the handler leaves the game
 * with no ads and no store page.
 */
package app.desktop;

import app.menu.GameScreen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Desktop start: the game in an 800x480 window, with no PlatformHandler. */
public class DesktopLauncher {

    public static void main(String[] args) {

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        // Harness starts the game with a null handler by default in the same way.
        new Lwjgl3Application(new GameScreen(null), config);

    }

}
