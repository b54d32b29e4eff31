/*
 * Runs the game on the headless backend with mainLoop emptied, so frames happen only when the test
 * calls render; run(seconds) renders 30 frames per simulated second. The Gdx fields are set after
 * the App is built so they replace the headless ones. graphics has a fixed size and frame time,
 * input just records the processor so tap and key can call it directly, Net is a Mockito mock, and
 * a mock GL reports shader compile and link success. The constructor renders until loading has
 * handed over to MainMenuScreen. find and label search the stage tree for tests.
 */
package app.menu;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.File;
import java.nio.IntBuffer;

/**
 * Runs GameScreen as the desktop start does, but under the headless backend, with the test thread
 * driving create, render and input: an 800x480 screen, 1/30 s frames and a mock GL.
 */
public class Harness {

    static class App extends HeadlessApplication {
        App(GameScreen game) { super(game); }
        /**
         * With no loop thread doing frames, every frame comes from run, tap or key on the test
         * thread.
         */
        @Override protected void mainLoop() { }
        /**
         * Queued runnables are executed before running is read, so an exit requested during the
         * last tap is counted.
         */
        boolean exited() { executeRunnables(); return !running; }
    }

    public final GameScreen game;
    public final App app;
    public final Net net = mock(Net.class);
    private InputProcessor processor;

    /** Starts the game; fresh drops the saved preferences first. */
    public Harness(PlatformHandler handler, boolean fresh) {
        // Deleting the headless preferences file makes sound and choices start at their defaults;
        // passing false keeps what an earlier Harness saved, which MainMenuTest relies on.
        if (fresh) new File(System.getProperty("user.home"), ".prefs/callbreak").delete();
        game = new GameScreen(handler);
        app = new App(game);
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 480; }
            // Matches run's 30 frames per second, so animations advance as they would in real
            // time.
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
        Gdx.input = new MockInput() {
            // The game's input processor is only stored here, so tap and key can send events to
            // it.
            @Override public void setInputProcessor(InputProcessor p) { processor = p; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        Gdx.net = net;
        GL20 gl = mock(GL20.class);
        // Shader and program creation return handle 1, and the status queries write 1 into index 0
        // of their buffer, so compiling and linking read as successful against the mock.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both GL fields point to the same mock.
        Gdx.gl = Gdx.gl20 = gl;
        game.create();
        while (!(game.getScreen() instanceof MainMenuScreen)) game.render();
    }

    public Harness() { this(null, true); }

    public void run(float seconds) {
        // For example, run(0.1f) renders 3 frames and run(1) renders 30.
        for (int i = 0; i < seconds * 30; i++) game.render();
    }

    /** The topmost visible actor of that name on the stage, or null. */
    public Actor find(String name) {
        return find(game.stage.getRoot(), name);
    }

    /** A visible label on the stage that shows text, or null. */
    public Label label(String text) {
        // Labels are matched on a leading "\0" plus their text, so a label's text can't collide
        // with an actor's name.
        return (Label) find(game.stage.getRoot(), "\0" + text);
    }

    private static Actor find(Group group, String name) {
        // Children are walked from last to first (the last is drawn on top) and depth first into
        // groups, so the topmost visible match wins.
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor a = group.getChildren().get(i);
            String key = a instanceof Label ? "\0" + ((Label) a).getText() : a.getName();
            if (name.equals(key) && a.isVisible()) return a;
            if (a instanceof Group && (a = find((Group) a, name)) != null) return a;
        }
        return null;
    }

    /** Taps the actor's centre, then lets its press animation and what follows run. */
    public void tap(Actor a) {
        // The centre is converted from actor to stage to screen coordinates, because the input
        // processor expects screen positions.
        Vector2 p = game.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        processor.touchDown((int) p.x, (int) p.y, 0, 0);
        processor.touchUp((int) p.x, (int) p.y, 0, 0);
        run(1);
    }

    public void tap(String name) {
        // Fails with the name instead of tapping a null actor.
        if (find(name) == null) throw new AssertionError("no actor named " + name);
        tap(find(name));
    }

    public void key(int keycode) {
        // A key press is a down and an up followed by one second of frames, the same as a tap.
        processor.keyDown(keycode);
        processor.keyUp(keycode);
        run(1);
    }
}
