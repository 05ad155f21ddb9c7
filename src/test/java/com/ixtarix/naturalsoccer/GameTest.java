package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Builds the real game headless: a GL that draws nothing (it reports every shader compiled and
 * linked) and the stored settings in a temporary folder. Frames are run by the test.
 */
public abstract class GameTest {
    @TempDir
    protected File folder;
    protected SoccerGame game;
    protected GameContext context;

    @BeforeAll
    static void startApplication() {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            config.preferencesDirectory = new File(System.getProperty("java.io.tmpdir"), "football-test-prefs").getPath();
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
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
        Gdx.app.getPreferences("challenge-progress").clear();
        game = new SoccerGame(folder);
        game.create();
        context = game.context;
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
