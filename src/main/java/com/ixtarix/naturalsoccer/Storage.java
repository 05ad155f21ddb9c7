/*
 * Reads and writes two JSON files, settings.json and buttonmappings.json, in the folder given at
 * construction, using one libGDX Json with a custom ButtonMappings serializer. A missing file is
 * not an error: settings fall back to the defaults and mappings to a new ButtonMappings. save and
 * saveMappings write the objects held by the SoccerGame, so they must run after create has set
 * them.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import java.io.File;
import java.io.IOException;

/** Keeps the settings and the button mappings as JSON files in one folder. */
public class Storage {
    private final SoccerGame game;
    private final FileHandle settingsFile;
    private final FileHandle mappingsFile;
    private final Json json = new Json();

    public Storage(SoccerGame game, File folder) {
        this.game = game;
        settingsFile = new FileHandle(new File(folder, "settings.json"));
        mappingsFile = new FileHandle(new File(folder, "buttonmappings.json"));
        json.setSerializer(ButtonMappings.class, ButtonMappings.getSerializer());
    }

    /** The stored settings over the defaults, so a setting the file lacks keeps its default. */
    public GameSettings loadSettings() {
        GameSettings settings = GameSettings.createFromDefaults();
        if (settingsFile.exists()) {
            json.readFields(settings, new JsonReader().parse(settingsFile));
        }
        return settings;
    }

    public ButtonMappings loadMappings() {
        return mappingsFile.exists() ? json.fromJson(ButtonMappings.class, mappingsFile) : new ButtonMappings();
    }

    public void save() throws IOException {
        write(settingsFile, game.settings);
    }

    public void saveMappings() throws IOException {
        write(mappingsFile, game.buttonMappings);
    }

    private void write(FileHandle file, Object value) throws IOException {
        try {
            // Overwrites the whole file. libGDX write errors arrive as GdxRuntimeException and are
            // rethrown as IOException, so callers handle one checked type.
            file.writeString(json.prettyPrint(value), false, "UTF-8");
        } catch (GdxRuntimeException e) {
            throw new IOException(e);
        }
    }
}
