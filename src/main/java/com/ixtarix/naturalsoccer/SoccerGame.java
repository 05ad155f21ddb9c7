/*
 * Drives the game as a libGDX ApplicationListener. create builds the services, loads the settings
 * and button mappings through Storage, makes the skin and stage, and opens the main menu. After
 * that render runs once a frame. Each frame polls every player, clears the screen, draws the match
 * and updates the context. It acts and draws the menu stage only while menus are visible, so they
 * appear over the match. Other classes read the public fields only after create fills them, and
 * later steps in create depend on earlier ones.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.io.File;

/** The game: its services and stored settings, the stage the menus are on, and the frame loop. */
public class SoccerGame implements ApplicationListener {
    public Services services;
    public GameSettings settings;
    public final Storage storage;
    public ButtonMappings buttonMappings;
    public final OnScreenControls controls = new OnScreenControls();
    public final AudioMixer audioMixer = new AudioMixer();
    public PlayerTeams playerTeams;
    public GameContext context;
    private Stage stage;
    private Skin skin;

    /** folder holds the stored settings and button mappings. */
    public SoccerGame(File folder) {
        storage = new Storage(this, folder);
    }

    @Override
    public void create() {
        services = new Services();
        AppFeatures.license = services.purchases;
        settings = storage.loadSettings();
        buttonMappings = storage.loadMappings();
        // The loaded mappings reach PlatformInfo before the first poll, and controller players
        // created later take them too.
        PlatformInfo.getInstance().setButtonMappings(buttonMappings);
        settings.apply(audioMixer);
        skin = createSkin();
        stage = new Stage(new ScreenViewport());
        // The base size is the shorter screen side divided by 3.5: at 1280 by 720 it is 720 / 3.5,
        // about 205.7.
        ZigzagLayout.setBaseSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 3.5f);
        context = new GameContext(this, stage, skin);
        // PlayerTeams needs the match screen that the context built. The registry is assigned only
        // after the context exists because its pages take the context.
        playerTeams = new PlayerTeams(context.matchScreen.setup);
        context.menus = new MenuRegistry(context);
        Gdx.input.setInputProcessor(stage);
        context.navigate(context.menus.mainMenu);
    }

    /** DejaVu Sans with the marks the texts show, four label styles and a white drawable. */
    private Skin createSkin() {
        Skin skin = new Skin();
        // A 1 by 1 white texture lets widgets tint any rectangle, as TeamBadge does. The pixmap
        // can be freed once the texture is made.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        skin.add("white", new Texture(pixmap));
        pixmap.dispose();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.classpath("net/sf/jasperreports/fonts/dejavu/DejaVuSans.ttf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = 15;
        // DEFAULT_CHARS holds Latin-1, with » © ×; the texts also show • and the level marks ≤ ≥.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + "•≤≥";
        BitmapFont font = generator.generateFont(parameter);
        // The generator is needed only to build the font. The font stays in the skin and goes with
        // skin.dispose.
        generator.dispose();
        skin.add("default", font);
        skin.add("default", new LabelStyle(font, Color.WHITE));
        skin.add("alternate", new LabelStyle(font, Color.LIGHT_GRAY));
        skin.add("header", new LabelStyle(font, Color.YELLOW));
        skin.add("highlight", new LabelStyle(font, Color.ORANGE));
        return skin;
    }

    @Override
    public void render() {
        // Caps the step at 0.1 s, so a 2 s stall advances the game by only 0.1 s.
        render(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
    }

    /** One frame of delta seconds. */
    void render(float delta) {
        PlatformInfo.getInstance().poll();
        ScreenUtils.clear(Color.BLACK);
        context.matchScreen.render(delta);
        context.update(delta);
        if (context.menusVisible()) {
            stage.act(delta);
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        skin.dispose();
    }
}
