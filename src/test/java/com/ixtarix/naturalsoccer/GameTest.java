/*
 * Base class for tests that run the whole game without a window. Static input state (keys,
 * buttons, axes, hat) is read by the fake keyboard and the fake pad, so subclasses press keys and
 * buttons by changing these sets and arrays and then calling frames. startApplication sets up the
 * application and GL for the test class; startGame then resets input and the challenge preferences
 * and builds a fresh SoccerGame for each test, whose context the helpers use to navigate, press
 * slots and read titles. plugPad swaps the controller manager, and unplugPad puts it back after
 * each test.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the real game headless: a GL that draws nothing (it reports every shader compiled and
 * linked), a keyboard that holds the keys in keys, and the stored settings in a temporary folder.
 * Frames are run by the test; plugPad connects a controller that holds buttons, axes and hat.
 */
public abstract class GameTest {
    /**
     * Static so the proxies can read them; startGame empties them before each test, since they
     * outlast it.
     */
    protected static final Set<Integer> keys = new HashSet<>(), buttons = new HashSet<>();
    protected static final float[] axes = new float[32];
    protected static final PovDirection[] hat = {PovDirection.center};
    /**
     * Answers four queries; the handler gives null for every other Controller method. getButton's
     * int argument arrives boxed, so contains matches the Integer values held in buttons.
     */
    private static final Controller PAD = (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(),
            new Class[] {Controller.class}, (proxy, method, args) -> switch (method.getName()) {
                case "getName" -> "Test Pad (USB)";
                case "getButton" -> buttons.contains(args[0]);
                case "getAxis" -> axes[(int) args[0]];
                case "getPov" -> (int) args[0] == 0 ? hat[0] : PovDirection.center;
                default -> null;
            });
    private static ObjectMap<Application, Object> managers;
    private static Object headless;
    @TempDir
    protected File folder;
    protected SoccerGame game;
    protected GameContext context;

    @BeforeAll
    static void startApplication() {
        // Gdx.app is static and lives for the whole JVM, so the application is created only once
        // across test classes.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative update rate keeps the headless loop from rendering, so game.render runs
            // only when a test calls frames.
            config.updatesPerSecond = -1;
            // Preferences go to a fixed folder under the system temp directory, not the per-test
            // TempDir, which is why startGame clears the challenge progress stored there.
            config.preferencesDirectory = new File(System.getProperty("java.io.tmpdir"), "football-test-prefs").getPath();
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // Shader compile and link status queries report success through the IntBuffer; every
        // int-returning call gives 1, so object names are nonzero, booleans give false, strings
        // are empty and other types null.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
            if ((method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> type = method.getReturnType();
            return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
        });
    }

    @BeforeEach
    void startGame() {
        keys.clear();
        buttons.clear();
        Arrays.fill(axes, 0);
        hat[0] = PovDirection.center;
        Gdx.input = new MockInput() {
            @Override
            public boolean isKeyPressed(int key) {
                return keys.contains(key);
            }
        };
        // restart does not repeat this clear, so saved challenge progress survives a restart
        // within one test.
        Gdx.app.getPreferences("challenge-progress").clear();
        game = new SoccerGame(folder);
        game.create();
        context = game.context;
    }

    @AfterEach
    void unplugPad() {
        // managers stays set once plugPad has run; this puts back the manager that plugPad
        // replaced.
        if (managers != null) {
            managers.put(Gdx.app, headless);
        }
    }

    /** Connects the pad beside the keyboard until the test ends; returns its player. */
    protected static User plugPad() throws Exception {
        // getControllers first makes Controllers create its manager for this application, so the
        // private managers map holds an entry to replace.
        Controllers.getControllers();
        Field field = Controllers.class.getDeclaredField("managers");
        field.setAccessible(true);
        managers = (ObjectMap<Application, Object>) field.get(null);
        // The replacement answers every call with an array holding only PAD; the manager it
        // displaces is kept in headless for unplugPad.
        headless = managers.put(Gdx.app, Proxy.newProxyInstance(ControllerManager.class.getClassLoader(),
                new Class[] {ControllerManager.class}, (proxy, method, args) -> Array.with(PAD)));
        // Player 0 is the keyboard user, so the pad's user comes at index 1.
        return PlatformInfo.getInstance().getPlayers().get(1);
    }

    /** Starts the game again over the same folder, as after closing it. */
    protected void restart() {
        game = new SoccerGame(folder);
        game.create();
        context = game.context;
    }

    protected void frames(int count, float delta) {
        for (int i = 0; i < count; i++) {
            game.render(delta);
        }
    }

    /**
     * Down and up reach the stage in one go, with no frame between, so menus see a whole press;
     * keys is left alone, so polled input never sees it.
     */
    protected void key(int keycode) {
        context.getStage().keyDown(keycode);
        context.getStage().keyUp(keycode);
    }

    protected void select(MenuBuilder.ButtonSlot slot) {
        context.getMenuBuilder().select(slot);
    }

    protected BaseMenu current() {
        return context.getCurrentMenu();
    }

    protected String title() {
        return context.getMenuBuilder().getTitle().toString();
    }
}
