/*
 * Checks the main menu through the Harness: its buttons and loaded assets, sound and choices saved
 * to preferences and read back across Harness starts, cycling the settings, the exit dialog with
 * rate and exit, and Start leading to the table. GameScreen statics outlive a Harness within one
 * JVM, so the saving test resets them before a later start to prove they were read back.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class MainMenuTest {

    /**
     * Reads the background's texture from either kind of drawable, so it can be compared with the
     * asset manager's copy.
     */
    private static Texture shown(MainMenuScreen menu) {
        Drawable d = menu.background.getDrawable();
        return d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite().getTexture() : ((TextureRegionDrawable) d).getRegion().getTexture();
    }

    @Test
    public void startShowsTheMainMenu() {
        Harness h = new Harness();
        MainMenuScreen menu = (MainMenuScreen) h.game.getScreen();
        for (String name : new String[] {"start", "son", "rate", "setting", "exit"}) assertTrue(h.find(name).isTouchable());
        // A fresh start shows bg0.
        assertSame(h.game.assets.get("callbreak/bg0.jpg", Texture.class), shown(menu));
        assertTrue(h.game.assets.isLoaded("callbreak/title.png"));
    }

    @Test
    public void soundAndChoicesAreSavedAndReadBackAtTheNextStart() {
        Harness h = new Harness();
        h.tap("son");
        assertTrue(GameScreen.soundMuted);
        // In the menu the muted button turns dark gray.
        assertEquals(Color.DARK_GRAY, h.find("soff").getColor());
        h.tap("setting");
        // Each tap on the button named for the current choice moves to the next one, so back0
        // gives back1 and bg0 gives bg1.
        h.tap("back0");
        h.tap("bg0");
        // pause saves the choices; clearing soundMuted afterwards proves the next start reads it
        // from preferences rather than keeping the static.
        h.game.pause();
        GameScreen.soundMuted = false;

        h = new Harness(null, false);
        assertTrue(GameScreen.soundMuted);
        assertEquals("back1", GameScreen.cardBackName);
        assertEquals("bg1", GameScreen.backgroundName);
        h.tap("soff");
        assertEquals(Color.WHITE, h.find("son").getColor());
        // dispose saves too, as the third start finds sound on again.
        h.game.dispose();

        new Harness(null, false);
        assertFalse(GameScreen.soundMuted);
    }

    @Test
    public void settingsCycleTheChoicesAndStartAGame() {
        Harness h = new Harness();
        MainMenuScreen menu = (MainMenuScreen) h.game.getScreen();
        h.tap("setting");
        h.tap("back0");
        assertEquals("back1", GameScreen.cardBackName);
        h.tap("back1");
        h.tap("back2");
        h.tap("back3");
        // The four backs wrap around: back3 goes to back0.
        assertEquals("back0", GameScreen.cardBackName);
        h.tap("bg0");
        assertEquals("bg1", GameScreen.backgroundName);
        assertSame(h.game.assets.get("callbreak/bg1.jpg", Texture.class), shown(menu));
        // The p buttons cycle trumpSuit through 0 to 3 and then wrap.
        h.tap("p0");
        assertEquals(1, GameScreen.trumpSuit);
        h.tap("p1");
        h.tap("p2");
        h.tap("p3");
        assertEquals(0, GameScreen.trumpSuit);
        h.tap("close");
        assertNull(menu.settingsDialog);
        h.tap("setting");
        h.tap("play");
        assertTrue(h.game.getScreen() instanceof GameScreen2);
    }

    @Test
    public void exitDialogClosesRatesAndExits() {
        PlatformHandler platform = mock(PlatformHandler.class);
        // The mocked handler's URL must reach Net.openURI when rate is tapped.
        when(platform.getRateUrl()).thenReturn("store://page");
        Harness h = new Harness(platform, true);
        MainMenuScreen menu = (MainMenuScreen) h.game.getScreen();
        h.tap("exit");
        assertNotNull(menu.exitDialog);
        h.tap("no");
        assertNull(menu.exitDialog);
        // Escape opens the exit dialog and Back closes it.
        h.key(Input.Keys.ESCAPE);
        assertNotNull(menu.exitDialog);
        h.key(Input.Keys.BACK);
        assertNull(menu.exitDialog);
        h.key(Input.Keys.BACK);
        h.tap("rate");
        verify(h.net).openURI("store://page");
        assertNull(menu.exitDialog);
        h.tap("exit");
        h.tap("yes");
        // Tapping yes requests an exit, which exited sees once the queued runnables have run.
        assertTrue(h.app.exited());
    }

    @Test
    public void startFadesToTheTable() {
        Harness h = new Harness();
        h.tap("start");
        assertTrue(h.game.getScreen() instanceof GameScreen2);
        // The fade ends with the stage root fully opaque again.
        assertEquals(1, h.game.stage.getRoot().getColor().a, 0);
    }
}
