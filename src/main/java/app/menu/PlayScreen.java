/*
 * Loads the game's textures before the menu appears. show queues every file, and render calls
 * AssetManager.update once per frame until the queue is done. It then replaces itself with a
 * MainMenuScreen that shares the same stage and asset manager, so later screens can read the
 * textures without loading them again.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Loading screen: queues every texture the screens take from the asset manager, then shows the
 * main menu once they are loaded.
 */
public class PlayScreen extends ScreenAdapter {

    /**
     * Single textures, loaded from GameScreen.assetFolder next to the numbered sets queued in
     * show.
     */
    private static final String[] TEXTURES = {"btn.png", "transparent.png", "trans.png", "newd.png", "tick.png", "line.png", "winner.png",
            "crown.png", "rect.png", "spades.png", "title.png"};

    private final Stage stage;

    private final AssetManager assets;

    public PlayScreen(Stage stage, AssetManager assets) {

        this.stage = stage;
        this.assets = assets;

    }

    @Override
    public void show() {

        for (String name : TEXTURES) assets.load(GameScreen.assetFolder + name, Texture.class);

        // Indices 0 to 3 give the four variants of back, bg and p that the settings dialog cycles
        // through.
        for (int i = 0; i < 4; i++) {
            assets.load(GameScreen.assetFolder + "back" + i + ".png", Texture.class);
            assets.load(GameScreen.assetFolder + "bg" + i + ".jpg", Texture.class);
            assets.load(GameScreen.assetFolder + "p" + i + ".png", Texture.class);
        }

        // Card faces are the files 1.png through 52.png, one for each card.
        for (int id = 1; id <= 52; id++) assets.load(GameScreen.assetFolder + id + ".png", Texture.class);

    }

    @Override
    public void render(float delta) {

        // Nothing is drawn while loading, so each frame is only cleared to black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update returns true only once the whole queue has loaded, so the menu appears on the
        // first frame after the last file arrives.
        if (assets.update()) GameScreen.instance.setScreen(new MainMenuScreen(stage, assets));

    }

}
