/*
 * The libGDX Game entry point. create stores the static instance and loads preferences, fonts and
 * sounds. It then builds the main stage and the UI camera and opens PlayScreen. Game-wide values
 * such as trumpSuit, currentPlayer, scores, fonts and sounds are public statics that the other
 * classes read, so create must run before any of them. Preferences are loaded in create and resume
 * and saved in pause and dispose.
 */
package app.menu;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;


public class GameScreen extends Game {

    /**
     * Set in create to 5 rows of 4 zeros.
     */
    public static int[][] scores;

    public static int handCount = 0;

    public static float cardWidth, cardHeight;

    public static  String cardBackName, backgroundName;

    public static Random random;

    public static Stage uiStage;

    public static GameScreen instance;

    public static boolean musicOn = false, soundMuted;

    public static String assetFolder = "callbreak/";

    public static BitmapFont titleFont, smallFont, mediumFont, textFont, largeFont, tinyFont, microFont;

    /**
     * Compared with a card's hand.position to find trumps. create resets it to 0.
     */
    public static int trumpSuit = 3;

    public static Sound throwSound, handSound, comboSound, winSound;

    /**
     * Used as an index into GameScreen2.players.
     */
    public static int currentPlayer = 0;

    public Stage stage;

    public OrthographicCamera camera;

    public String prefsName = "callbreak";

    /**
     * Shared by the whole game; PlayScreen receives this same manager in create.
     */
    public final AssetManager assets = new AssetManager();

    /**
     * May be null; create checks for null before calling it.
     */
    public PlatformHandler storeLinks;

    public static int dealer = 0;

    public GameScreen(PlatformHandler storeLinks) {

        this.storeLinks = storeLinks;

    }

    @Override
    public void resume() {

        super.resume();

        loadPreferences();

    }

    @Override
    public void pause() {

        super.pause();

        savePreferences();

    }

    @Override
    public void resize(int width, int height) {

        stage.getViewport().update(width, height);

        // The camera is pinned at (400, 240), the centre of the 800x480 world, so the view stays
        // centred at any window size.
        stage.getCamera().position.x = 400;
        stage.getCamera().position.y = 240;
        stage.getCamera().update();

    }

    /**
     * Preferences are saved before the sounds, fonts, stages and assets are released.
     */
    @Override
    public void dispose() {

        // Game.dispose first hides the current screen, before the shared resources below are
        // released.
        super.dispose();

        savePreferences();

        handSound.dispose();
        throwSound.dispose();
        comboSound.dispose();
        winSound.dispose();

        titleFont.dispose();
        mediumFont.dispose();
        textFont.dispose();
        smallFont.dispose();
        largeFont.dispose();
        tinyFont.dispose();
        microFont.dispose();

        stage.clear();
        stage.dispose();
        uiStage.dispose();

        assets.clear();
        assets.dispose();

    }

    @Override
    public void create() {

        // Must come first: the store call below reads GameScreen.instance, and
        // ActorFactory.loadTexture depends on it.
        instance = this;

        random = new Random();

        loadPreferences();

         if(GameScreen.instance.storeLinks != null)
         GameScreen.instance.storeLinks.onGameCreate(true, false);

        cardWidth = 64.6f;

        cardHeight = 88.4f;

        trumpSuit = 0;

        scores = new int[5][4];

        for (int i = 0; i < scores.length; i++) {

            for (int j = 0; j < scores[i].length; j++) {

                scores[i][j] = 0;
            }
        }

        // All seven fonts load from the same file at different scales. Each is a separate
        // BitmapFont that dispose frees.
        titleFont = ActorFactory.loadFont(assetFolder + "font2.fnt", 0.8f);
        smallFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.56f);
        mediumFont = ActorFactory.loadFont(assetFolder + "font2.fnt", 0.64f);
        textFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.48000002f);
        largeFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 1.0f);
        tinyFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.4f);
        microFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.32f);

        throwSound = Gdx.audio.newSound(Gdx.files.internal("sound/throw.ogg"));
        handSound = Gdx.audio.newSound(Gdx.files.internal("sound/hand.ogg"));
        comboSound = Gdx.audio.newSound(Gdx.files.internal("sound/combo.ogg"));

        winSound = Gdx.audio.newSound(Gdx.files.internal("sound/win.mp3"));

        // The stage uses an 800x480 world stretched to fill the window, matching the fixed centre
        // used in resize.
        stage = new Stage(new StretchViewport(800, 480 ));

        stage.getViewport().update(800, 480);

        stage.getCamera().update();

        uiStage = new Stage();

        camera =  new OrthographicCamera(800,480);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0f);
        camera.update();
        // The UI stage gets its own 800x480 camera centred at (400, 240) in place of its
        // viewport's default camera.
        uiStage.getViewport().setCamera(camera);

      // The first screen opens last, after every static value it may read has been set up.
      setScreen( new PlayScreen(stage, assets) );

    }

    @Override
    public void render() {

        super.render();

    }

    /**
     * Missing keys fall back to: sound not muted, music off, background "bg0", card back "back0".
     * When preferences is null, nothing changes.
     */
    public void loadPreferences(){

        Preferences preferences = Gdx.app.getPreferences( prefsName );

        if (preferences != null) {

            soundMuted = preferences.getBoolean("sound", false);
            musicOn = preferences.getBoolean("music", false);
            backgroundName = preferences.getString("bg", "bg0");
            cardBackName = preferences.getString("cardback", "back0");

        }

    }

    public void savePreferences(){

        Preferences preferences =  Gdx.app.getPreferences( prefsName );

        // The key names match the ones loadPreferences reads, and flush writes them to storage.
        preferences.putString("bg", backgroundName);
        preferences.putString("cardback", cardBackName);
        preferences.putBoolean("sound", soundMuted);
        preferences.putBoolean("music", musicOn);

        preferences.flush();

    }

}
