package app.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;

import prefs.q_2;

/**
 * Application root. Shared state lives in statics, and other classes reach the instance through
 * instance.
 */
public class GameScreen extends x0.h_2 {

    public static int[][] trickCounts;

    public static int handCount = 0;

    public static float cardWidth, cardHeight;

    public static  String cardBackName, backgroundName;

    public static Random random;

    public static Stage uiStage;

    public static GameScreen instance;

    public static boolean musicOn = false, soundOn;

    public static String assetFolder = "callbreak/";

    public static BitmapFont titleFont, smallFont, mediumFont, textFont, largeFont, tinyFont, microFont;

    public static int trumpSuit = 3;

    public static b1.b_2 throwSound, handSound, comboSound, winSound;

    public static int currentPlayer = 0;

    public Stage stage;

    public f1.i_2 camera;

    public String prefsName = "callbreak";

    public final y0.d_2 assets = new y0.d_2();

    public PlatformHandler storeLinks;

    public static int roundNumber = 0;

    public GameScreen(PlatformHandler storeLinks) {

        this.storeLinks = storeLinks;

    }

    @Override
    public void a() {

        super.a();

        loadPreferences();

    }

    @Override
    public void b() {

        super.b();

        savePreferences();

    }

    @Override
    public void d(int width, int height) {

        stage.getViewport().p(width, height);

        // 400 and 240 are half of the 800 x 480 world size.
        stage.getCamera().a.c = 400;
        stage.getCamera().a.d = 240;
        stage.getCamera().c();

    }

    /**
     * Preferences are saved before the sounds, fonts, stage and assets are released.
     */
    @Override
    public void dispose() {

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

        stage.clear();
        stage.dispose();

        assets.i();
        assets.dispose();

    }

    /**
     * instance is set first because loadPreferences and ActorFactory.loadTexture read it. Card
     * sizes must be set before any hand layout. trumpSuit is set to 0 here, replacing its initial
     * value of 3.
     */
    @Override
    public void e() {

        instance = this;

        random = new Random();

        loadPreferences();

         if(GameScreen.instance.storeLinks != null)
         GameScreen.instance.storeLinks.onGameCreate(true, false);

        cardWidth = 64.6f;

        cardHeight = 88.4f;

        trumpSuit = 0;

        trickCounts = new int[5][4];

        for (int i = 0; i < trickCounts.length; i++) {

            for (int j = 0; j < trickCounts[i].length; j++) {

                trickCounts[i][j] = 0;
            }
        }

        // All fonts come from one file at different scales, from 0.32 to 1.0.
        titleFont = ActorFactory.loadFont(assetFolder + "font2.fnt", 0.8f);
        smallFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.56f);
        mediumFont = ActorFactory.loadFont(assetFolder + "font2.fnt", 0.64f);
        textFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.48000002f);
        largeFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 1.0f);
        tinyFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.4f);
        microFont =  ActorFactory.loadFont(assetFolder + "font2.fnt", 0.32f);

        throwSound = x0.i_2.c.d(x0.i_2.e.b("sound/throw.ogg"));
        handSound = x0.i_2.c.d(x0.i_2.e.b("sound/hand.ogg"));
        comboSound = x0.i_2.c.d(x0.i_2.e.b("sound/combo.ogg"));

        winSound = x0.i_2.c.d(x0.i_2.e.b("sound/win.mp3"));

        stage = new Stage(new z1.a_2(800, 480 ));

        stage.getViewport().p(800, 480);

        stage.getCamera().c();

        uiStage = new Stage();

        camera =  new f1.i_2(800,480);
        camera.a.l(camera.j / 2f, camera.k / 2f, 0f);
        camera.c();
        uiStage.getViewport().k(camera);

      // The first screen is set last, once the stage and assets exist.
      c( new PlayScreen(stage, assets) );

    }

    @Override
    public void f() {

        super.f();

    }

    /**
     * Missing keys fall back to: sound off, music off, background "bg0", card back "back0". When
     * preferences is null, nothing changes.
     */
    public void loadPreferences(){

        q_2 preferences = x0.i_2.a.j( prefsName );

        if (preferences != null) {

            soundOn = preferences.b("sound", false);
            musicOn = preferences.b("music", false);
            backgroundName = preferences.c("bg", "bg0");
            cardBackName = preferences.c("cardback", "back0");

        }

    }

    /**
     * flush commits the four values written above.
     */
    public void savePreferences(){

        q_2 preferences =  x0.i_2.a.j( prefsName );

        preferences.a("bg", backgroundName);
        preferences.a("cardback", cardBackName);
        preferences.d("sound", soundOn);
        preferences.d("music", musicOn);

        preferences.flush();

    }

}
